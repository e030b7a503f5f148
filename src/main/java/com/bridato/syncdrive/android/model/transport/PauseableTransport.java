/*
 * Tracks why transfers are paused as the bit mask pauseReasons, which listeners for connectivity,
 * telephony, battery, idle and light idle change. addPauseReason and removePauseReason alter bits
 * and report each change to the callback. onSyncStateChanged and onNetworkChanged choose reasons
 * from roaming, stateFlags, a preference and the network masks inherited from AllowedNetworks.
 * startListening clears mask and flags before registering the listeners, and stopListening
 * unregisters them.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.gui.activities.SigningInCallback;
import com.bridato.syncdrive.android.model.util.Pauseable;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState$Listener;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;

import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor.OnLightIdleStateListener;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public abstract class PauseableTransport extends AllowedNetworks implements SigningInCallback, Pauseable,
        BatteryState.Listener, ConnectivityState.Listener, TelephonyState$Listener,
        IdleStateMonitor.OnIdleStateListener, LightIdleStateMonitor.OnLightIdleStateListener
{
    /**
     * Held while a sync state change is being applied
     */
    protected ReentrantLock lock = new ReentrantLock();

    protected PauseableTransport$Callback callback = null;
    /**
     * Bits used here: 1 for a stopped service, 16 for a call, 128 for roaming, 2048 for a network,
     * 1024 and 2048 together as 3072, 4096 for charging and 8192 for idle.
     */
    protected int pauseReasons = 0;
    /**
     * Only bits 0x80 and 0x800 are tested here, and it is reset to 0 by startListening.
     */
    protected int stateFlags = 0;

    protected final Log log;
    private final ConnectivityState connectivityState;
    private final TelephonyState telephonyState;
    private final BatteryState batteryState;
    protected final IdleStateMonitor idleStateMonitor;
    protected final LightIdleStateMonitor lightIdleStateMonitor;
    protected final PreferencesEndPoint preferences;
    /**
     * Volatile so isListening sees changes made on other threads.
     */
    private volatile boolean listening = false;

    protected PauseableTransport(Log log,
            ConnectivityState connectivityState, TelephonyState telephonyState, BatteryState batteryState,
            IdleStateMonitor idleStateMonitor, LightIdleStateMonitor lightIdleStateMonitor,
            PreferencesEndPoint preferences)
    {
        this.log = log;
        this.connectivityState =connectivityState;
        this.telephonyState = telephonyState;
        this.batteryState = batteryState;
        this.idleStateMonitor = idleStateMonitor;
        this.lightIdleStateMonitor = lightIdleStateMonitor;
        this.preferences = preferences;
    }

    /**
     * Returns the current pause reasons as a bit mask
     *
     * @return pause reasons
     */
    public synchronized final int getPauseReasons()
    {
        return pauseReasons;
    }

    public final int getConnectivityType()
    {
        return connectivityState.getNetworkType();
    }

    @Override
    public boolean addPauseReason(int reason)
    {
        boolean addedReason = false;
        // Acts only when reason has a bit not yet set; with a mask of 16, adding 3072 makes 3088
        // and returns false because the mask was not empty. It returns true only on going from no
        // reasons to some, and a reason of 0 changes nothing.
        if((reason & ~pauseReasons)!=0)
        {
            addedReason = pauseReasons==0;
            pauseReasons |= reason;
            if (callback != null)
            {
                callback.onPauseReasonsChanged(pauseReasons, pauseReasons==0);
            }
        }
        return addedReason;
    }

    @Override
    public boolean removePauseReason(int reason)
    {
        boolean result = false;
        // Acts only when a bit is present; removing 3072 from 3088 leaves 16 and returns false,
        // and the result is true only when the mask becomes 0.
        if((pauseReasons & reason)!=0)
        {
            pauseReasons &= ~reason;
            result = pauseReasons==0;
            if (callback != null)
            {
                callback.onPauseReasonsChanged(pauseReasons, pauseReasons==0);
            }
        }
        return result;
    }

    protected final void startListening()
    {
        listening = true;
        // Cleared before registering, so reasons from an earlier listening period do not survive.
        pauseReasons = 0;
        stateFlags = 0;

        connectivityState.addListener(this);
        telephonyState.addListener(this);
        batteryState.addListener(this);
        idleStateMonitor.register(this);
        lightIdleStateMonitor.register(this);
    }

    protected final void stopListening()
    {
        listening = false;
        connectivityState.removeListener(this);
        telephonyState.removeListener(this);
        batteryState.removeListener(this);
        idleStateMonitor.unregister(this);
        lightIdleStateMonitor.unregister(this);
    }

    @Override
    public void onCallStarted()
    {
        addPauseReason(16);
    }

    @Override
    public final void onCallStopped()
    {
        removePauseReason(16);
    }

    @Override
    public void onServiceStopped()
    {
        addPauseReason(1);
        // Adds the stopped-service bit and clears bits 1024 and 2048.
        removePauseReason(3072);
    }

    @Override
    public final void onSyncStateChanged(int type)
    {
        lock.lock();
        try
        {
            boolean updateNetwork = true;
            // When pausing is blocked, the network bits 1024 and 2048 are cleared and the network
            // state is applied below.
            if (isPauseBlocked(type))
            {
                removePauseReason(3072);
            }
            else
            {
                boolean isRoaming = telephonyState.isRoaming();
                boolean isBackupUponRoaming = preferences.getBoolean("settings_pause_sync_backup_upon_roaming");

                // Bit 0x80 of stateFlags permits transfers while roaming.
                boolean canTransfer = ((stateFlags & 0x80) != 0);

                //Case of data roaming.
                if (isRoaming && !canTransfer && isBackupUponRoaming)
                {
                    // Roaming without that bit adds 128 when the preference is on; otherwise 0 is
                    // added, which changes nothing; any other case adds 2048. Every branch sets
                    // updateNetwork false, so applyNetworkState runs only when pausing is blocked.
                    addPauseReason(128);
                    updateNetwork = false;
                }
                else if (isRoaming && !canTransfer && !isBackupUponRoaming)
                {
                    addPauseReason(0);
                    updateNetwork = false;
                }
                else
                {
                    addPauseReason(2048);
                    updateNetwork = false;
                }
            }
            // The stopped-service bit is cleared on every sync state change.
            removePauseReason(1);

            if (updateNetwork)
            {
                // A type of 1 is passed as idle.
                boolean idle = (type == 1);
                applyNetworkState(idle);
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    protected void applyNetworkState(boolean idle)
    {
        // Transfers start when idle or when not roaming, and stop otherwise.
        boolean canTransfer = idle || !telephonyState.isRoaming();

        if (canTransfer)
        {
            startTransfers();
        }
        else
        {
            stopTransfers();
        }
    }

    /**
     * Returns whether transfers may run on the given network type, so that pausing is blocked
     *
     * @param type network type
     * @return whether the pause is blocked
     */
    private boolean isPauseBlocked(int type)
    {
        boolean result;
        // While roaming, either 0x80 or 0x800 in stateFlags blocks the pause; otherwise only 0x800
        // does.
        if(telephonyState.isRoaming() ? (stateFlags & 0x880)!=0 : (stateFlags & 0x800)!=0)
        {
            result = true;
        }
        else
        {
            // A network type of 1 maps to bit 2, which is then checked against the allowed and
            // pause-blocked masks.
            int networkBit = 1<<type;
            if ((allowedNetworkMask & networkBit)!=0)
            {
                result = true;
            }
            else if ((networkBit & pauseBlockedMask)!=0 && callback!=null)
            {
                // For networks in the pause-blocked mask, the callback decides through
                // isForegroundKeepAlive; with no callback the result is false.
                result = callback.isForegroundKeepAlive();
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    @Override
    public final void onNetworkChanged(int type, int subType)
    {
        super.onNetworkChanged(type, subType);
        // Nothing changes while the subclass reports it cannot transfer.
        if(!canTransfer()) return;
        boolean isRoaming;

        // Uses the connectivity state's current type, not the type argument.
        if(!isPauseBlocked(connectivityState.getNetworkType()))
        {
            isRoaming = telephonyState.isRoaming();

            boolean isBackupUponRoaming = preferences.getBoolean("settings_pause_sync_backup_upon_roaming");

            boolean canTransfer = ((stateFlags & 0x80) != 0);

            //Case of data roaming.
            if (isRoaming && !canTransfer && isBackupUponRoaming)
            {
                addPauseReason(128);
            }
            else if (isRoaming && !canTransfer && !isBackupUponRoaming)
            {
                addPauseReason(0);
            }
            else
            {
                addPauseReason(2048);
            }
        }
        else
        {
            // Only bit 2048 is cleared here, unlike the 3072 cleared in onSyncStateChanged.
            removePauseReason(2048);
        }
    }

    /**
     * @return whether this service is listening to state changes
     */
    @Override
    public boolean isListening()
    {
        return listening;
    }

    /**
     * Queries whether this transport is ready
     *
     * @return whether ready
     */
    public abstract boolean canTransfer();

    /**
     * Updates whether this service is paused on charging state
     *
     * @param pause true to pause, false to unpause
     */
    @Override
    public final void setChargingRequired(final boolean pause)
    {
        if (pause)
        {
            addPauseReason(4096);
        }
        else
        {
            removePauseReason(4096);
        }
    }

    /**
     * Updates whether this service is paused on idle state
     *
     * @param pause true to pause, false to unpause
     */
    @Override
    public final void setIdleRequired(boolean pause)
    {
        if (pause)
        {
            addPauseReason(8192);
        }
        else
        {
            removePauseReason(8192);
        }
    }
}
