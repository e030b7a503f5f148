package com.bridato.rest;

public interface RESTCallback {
}
