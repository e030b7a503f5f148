/*
 * Lets a transfer component hand the task the operation id of the transfer it started.
 */
package com.bridato.syncdrive.android.model.transport;

public interface FileTask$OperationIdCallback
{
    void setOperationId(String operationId);
}
