package com.bridato.lcc.mm;

public class MMOperationFactory {
}
