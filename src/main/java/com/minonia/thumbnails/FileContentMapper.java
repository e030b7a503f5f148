package com.minonia.thumbnails;

public interface FileContentMapper {
}
