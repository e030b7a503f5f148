package com.bridato.syncdrive.android.model.homescreen.containers.counts;


public class Contacts {
}
