package com.bridato.syncdrive.android.model.transport;


public class AllowedNetworks {
}
