/*
 * Wraps Dagger's FailoverLoader so that each provides binding with a qualified key is registered
 * twice: once under its key, and once under the other spelling of that key as an Alias that
 * forwards to the first. createGraph reaches ObjectGraph's non-public createWith by reflection to
 * install this loader. At-inject and static-injection lookups pass straight to the delegate.
 */
package com.minonia.android.dagger.tools;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.FailoverLoader;
import dagger.internal.Linker;
import dagger.internal.Loader;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import dagger.internal.SetBinding;
import dagger.internal.StaticInjection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dagger's loader, with each qualified binding of a module also reachable under the other spelling
 * of its key. The generated adapters spell a qualifier as the compiler printed it,
 * {@code @javax.inject.Named(value=x)/T}, while the reflective bindings of classes that have no
 * generated adapter spell it as the running VM prints the annotation; on Java 14 and later that is
 * {@code @javax.inject.Named("x")/T}. Both spellings then find the one binding.
 */
public final class QualifiedKeysLoader extends Loader {

    private static final Pattern COMPILER_FORM = Pattern.compile("^@([\\w.$]+)\\(value=(.*)\\)/(.*)$");
    private static final Pattern RUNTIME_FORM = Pattern.compile("^@([\\w.$]+)\\(\"(.*)\"\\)/(.*)$");

    private final Loader delegate = new FailoverLoader();

    /** ObjectGraph.create with this loader (Dagger keeps its createWith to its own package). */
    public static ObjectGraph createGraph(Object... modules) {
        try {
            // createWith is looked up by its Loader and Object[] parameters and invoked statically
            // with a null receiver. The modules array is passed as that single argument.
            Method createWith = ObjectGraph.class.getDeclaredMethod("createWith", Loader.class, Object[].class);
            createWith.setAccessible(true);
            return (ObjectGraph) createWith.invoke(null, new QualifiedKeysLoader(), modules);
        } catch (InvocationTargetException e) {
            // Unwraps exceptions thrown inside createWith so that callers see Dagger's own runtime
            // errors; a checked cause is wrapped instead.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Binding<?> getAtInjectBinding(String key, String className, ClassLoader classLoader,
            boolean mustHaveInjections) {
        return delegate.getAtInjectBinding(key, className, classLoader, mustHaveInjections);
    }

    @Override
    public StaticInjection getStaticInjection(Class<?> injectedClass) {
        return delegate.getStaticInjection(injectedClass);
    }

    @Override
    public <T> ModuleAdapter<T> getModuleAdapter(Class<T> moduleClass) {
        final ModuleAdapter<T> adapter = delegate.getModuleAdapter(moduleClass);
        // The wrapper copies every flag of the delegate's adapter, so Dagger treats the module the
        // same way; only getBindings and newModule change.
        return new ModuleAdapter<T>(adapter.moduleClass, adapter.injectableTypes, adapter.staticInjections,
                adapter.overrides, adapter.includes, adapter.complete, adapter.library) {
            @Override
            public void getBindings(final BindingsGroup bindings, T module) {
                adapter.getBindings(new BindingsGroup() {
                    @Override
                    public Binding<?> contributeSetBinding(String key, SetBinding<?> value) {
                        return bindings.contributeSetBinding(key, value);
                    }

                    @Override
                    public Binding<?> contributeProvidesBinding(String key, ProvidesBinding<?> value) {
                        // The binding under the original key goes in first, and its result is
                        // returned, so the caller sees the same result as without the wrapper. Set
                        // bindings above pass through with no alias.
                        Binding<?> result = bindings.contributeProvidesBinding(key, value);
                        String other = otherSpelling(key);
                        if (other != null) {
                            bindings.contributeProvidesBinding(other, new Alias(other, key, value));
                        }
                        return result;
                    }
                }, module);
            }

            @Override
            protected T newModule() {
                try {
                    Method newModule = ModuleAdapter.class.getDeclaredMethod("newModule");
                    newModule.setAccessible(true);
                    // newModule is protected and the delegate's adapter is not this subclass, so
                    // it is called reflectively on the wrapped adapter.
                    return moduleClass.cast(newModule.invoke(adapter));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    static String otherSpelling(String key) {
        Matcher compiler = COMPILER_FORM.matcher(key);
        if (compiler.matches()) {
            return "@" + compiler.group(1) + "(\"" + compiler.group(2) + "\")/" + compiler.group(3);
        }
        Matcher runtime = RUNTIME_FORM.matcher(key);
        if (runtime.matches()) {
            return "@" + runtime.group(1) + "(value=" + runtime.group(2) + ")/" + runtime.group(3);
        }
        return null;
    }

    /** The binding under the other spelling: it hands on to the one under the key the module gave. */
    private static final class Alias extends ProvidesBinding<Object> {
        private final String target;
        private Binding<?> binding;

        Alias(String key, String target, ProvidesBinding<?> original) {
            // The alias carries over the original's requiredBy as text, and it is not a singleton,
            // so scoping is left to the target.
            super(key, false, original.requiredBy == null ? null : String.valueOf(original.requiredBy), "alias");
            this.target = target;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Resolves the original key through the Linker, so get hands back whatever that
            // binding yields.
            binding = linker.requestBinding(target, requiredBy, getClass().getClassLoader());
        }

        @Override
        public Object get() {
            return binding.get();
        }
    }
}
