package com.minonia.containers;

public class RepositoryDescriptionItem extends DescriptionItem {
}
