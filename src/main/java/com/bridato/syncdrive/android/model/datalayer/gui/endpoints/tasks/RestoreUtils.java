package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.minonia.android.vault.sync.dv.provider.VaultContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * What a restore can start from: the cloud folders that the backed-up devices filled, as the
 * vault's repository table lists them.
 */
public class RestoreUtils {

    private final ContentResolver contentResolver;
    private final VaultContract.Repository repositoryContract;

    @Inject
    public RestoreUtils(ContentResolver contentResolver, VaultContract.Repository repositoryContract) {
        this.contentResolver = contentResolver;
        this.repositoryContract = repositoryContract;
    }

    /**
     * One folder per repository, named after the device that filled it. Reads the provider, so
     * it is called off the UI thread.
     */
    public List<MobileFolder> getMobileFolders() {
        List<MobileFolder> folders = new ArrayList<MobileFolder>();
        Cursor cursor = contentResolver.query(repositoryContract.getRepositoryUri(),
                new String[] {VaultContract.Repository.NAME, VaultContract.Repository.DEVICE_DISPLAY_NAME}, null, null,
                VaultContract.Repository.NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String repository = cursor.getString(0);
                    String device = cursor.getString(1);
                    folders.add(new MobileFolder(TextUtils.isEmpty(device) ? repository : device, repository));
                }
            } finally {
                cursor.close();
            }
        }
        return folders;
    }

    /**
     * A device's folder in the cloud: the device name to show and the repository it stands for.
     */
    public static class MobileFolder implements Parcelable {

        private final String name;
        private final String repository;

        public MobileFolder(String name, String repository) {
            this.name = name;
            this.repository = repository;
        }

        public String getName() {
            return name;
        }

        /** The repository, shown under the name. */
        public String getInfo() {
            return repository;
        }

        public String getRepository() {
            return repository;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(repository);
        }

        public static final Creator<MobileFolder> CREATOR = new Creator<MobileFolder>() {
            @Override
            public MobileFolder createFromParcel(Parcel source) {
                return new MobileFolder(source.readString(), source.readString());
            }

            @Override
            public MobileFolder[] newArray(int size) {
                return new MobileFolder[size];
            }
        };
    }
}
