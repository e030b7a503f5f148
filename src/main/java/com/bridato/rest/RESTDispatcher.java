package com.bridato.rest;

public class RESTDispatcher {
}
