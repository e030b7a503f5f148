package com.minonia.containers;

public interface ContainersViewHolder {
}
