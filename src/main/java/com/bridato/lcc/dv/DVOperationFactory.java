package com.bridato.lcc.dv;

public class DVOperationFactory {
}
