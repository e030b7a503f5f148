package com.bridato.rest;

public class RESTResponse {
}
