package com.vallevel.service;

/**
 * After the UI exits, waits a little and stops the service unless a command came in meanwhile or
 * a component still works in the background.
 */
class DeviceService$StopWaiter implements Runnable {

    private static final long DELAY_MS = 5000L;

    final DeviceService service;

    DeviceService$StopWaiter(DeviceService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.waitThreadRunning = true;
        try {
            Thread.sleep(DELAY_MS);
            if (service.exiting) {
                DeviceService.tryStopMySelf(service);
            }
        } catch (InterruptedException e) {
            // a new command came in: keep running
        } finally {
            service.waitThreadRunning = false;
        }
    }
}
