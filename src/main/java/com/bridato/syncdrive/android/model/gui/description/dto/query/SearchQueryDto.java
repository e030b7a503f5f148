package com.bridato.syncdrive.android.model.gui.description.dto.query;


public class SearchQueryDto extends ListQueryDto {
    public SearchQueryDto() {
    }
    public SearchQueryDto(ListQueryDto arg0, String arg1, String arg2, String arg3) {
    }
}
