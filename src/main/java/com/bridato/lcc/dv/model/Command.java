package com.bridato.lcc.dv.model;

public class Command {
}
