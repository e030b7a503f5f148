package com.bridato.lcc.util;

public class ThrowableMapper {
}
