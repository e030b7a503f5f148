package com.bridato.lcc.mm.model;

/** A message's name-value attribute; the same as a repository's. */
public class Attribute extends com.bridato.lcc.dv.model.Attribute {
}
