package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;

/**
 * Receives the entry a PlayNowTask ended on (null when there is none).
 */
public interface PlayNowTaskListener {
    void onPostExecute(PlayNowDescriptionItem item, Bundle saveData);
}
