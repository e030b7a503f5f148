package com.bridato.lcc.osg.model;

/** A content's link (relation and address); the same as a message list's. */
public class Link extends com.bridato.lcc.mm.model.Link {
}
