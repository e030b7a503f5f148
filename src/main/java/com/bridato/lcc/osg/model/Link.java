package com.bridato.lcc.osg.model;

public class Link {
}
