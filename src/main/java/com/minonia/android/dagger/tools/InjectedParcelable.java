package com.minonia.android.dagger.tools;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

/**
 * A Parcelable whose members are injected when it is read back from a Parcel. Subclasses write
 * their fields in {@link #writeFieldsToParcel} and read them, in the same order, in a constructor
 * that takes the Parcel.
 */
public abstract class InjectedParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        writeFieldsToParcel(dest, flags);
    }

    public abstract void writeFieldsToParcel(Parcel dest, int flags);

    /**
     * Makes instances of one class through its Parcel constructor and injects them through the
     * Application given to {@link #setInjector}.
     */
    public static class InjectorCreator<T extends InjectedParcelable> implements Parcelable.Creator<T> {

        private static InjectedApplication injector;

        private final Class<T> type;

        public InjectorCreator(Class<T> type) {
            this.type = type;
        }

        public static void setInjector(InjectedApplication application) {
            injector = application;
        }

        @Override
        public T createFromParcel(Parcel source) {
            try {
                Constructor<T> constructor = type.getConstructor(Parcel.class);
                T object = constructor.newInstance(source);
                if (injector != null) {
                    injector.inject(object);
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No Parcel constructor in " + type.getName(), e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            return (T[]) java.lang.reflect.Array.newInstance(type, size);
        }
    }
}
