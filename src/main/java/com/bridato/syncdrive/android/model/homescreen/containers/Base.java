package com.bridato.syncdrive.android.model.homescreen.containers;

/**
 * An item of the home screen, of one container type.
 */
public abstract class Base {

    private final ContainerType containerType;

    protected Base(ContainerType containerType) {
        this.containerType = containerType;
    }

    public ContainerType getContainerType() {
        return containerType;
    }
}
