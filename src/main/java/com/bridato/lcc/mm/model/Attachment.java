package com.bridato.lcc.mm.model;

public class Attachment {
}
