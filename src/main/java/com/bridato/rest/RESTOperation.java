package com.bridato.rest;

public class RESTOperation {
}
