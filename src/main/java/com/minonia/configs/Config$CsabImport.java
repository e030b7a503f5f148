package com.minonia.configs;

/**
 * Fields are package-private so Config reads and writes them directly. The timeout starts at 10 *
 * 1000 = 10,000 ms.
 */
public class Config$CsabImport {
        final Config config;
        /**
         * Flag controlling CSAB import
         */
        boolean importEnabled;
        /**
         * Auto import flag
         */
        boolean autoImport;
        /**
         * Maximum number of retries for import
         */
        int retryCount;
        /**
         * Timeout in milliseconds
         */
        long timeoutMillis;

        public Config$CsabImport(final Config config) {
            this.config = config;
            importEnabled = false;
            autoImport = false;
            retryCount = 3;
            timeoutMillis = 10 * 1000;
        }
    }
