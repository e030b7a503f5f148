package com.bridato.syncdrive.android.model.mappers;

public class QueryMapperImpl {
}
