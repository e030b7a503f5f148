package com.bridato.lcc;

/** One request of the LCC client; run() performs it on the calling thread and reports to its callback. */
public interface LCCOperation {
    void run();
}
