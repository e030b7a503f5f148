/*
 * Differs from Command only by its type; it adds no members.
 */
package com.bridato.lcc.dv.model;

public class StoreFile extends Command {
}
