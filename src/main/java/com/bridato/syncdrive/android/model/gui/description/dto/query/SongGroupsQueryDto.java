package com.bridato.syncdrive.android.model.gui.description.dto.query;


public class SongGroupsQueryDto {
}
