package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.addon.passkey.PasskeyAddon;
import com.dalveren.addon.shake.ShakeAddon;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.chat.markdown.plugins.MarkdownHeadingPlugin;
import com.dalveren.app.data.store.LocaleStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PreferenceStore;
import com.dalveren.app.data.store.SessionPreferences;
import com.dalveren.app.data.store.SessionPreferencesImpl;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.network.http.api.ShopeeApi;
import com.dalveren.app.pushnotification.NotificationController;
import com.dalveren.app.pushnotification.NotificationControllerFactory;
import com.dalveren.app.react.ReactManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's one user component, in the place of the class that Dagger generates for it. Each
 * accessor hands out the component's one object of its return type, made when it is first asked
 * for: by a binding below where the type is an interface or needs set-up, else through the type's
 * {@code @Inject} constructor, its no-argument constructor or its (Context) constructor, whose
 * parameters the component gives in turn. The signed-in user is read anew on each call. A method
 * that takes an object in (registerJob, updateMeCounter...) sets the object's {@code @Inject} fields.
 */
public final class DaggerAppUserComponent implements InvocationHandler {

    private final Map<Class<?>, Supplier<?>> bindings = new HashMap<>();
    private final Map<Class<?>, Supplier<?>> unscopedBindings = new HashMap<>();
    private final Map<Class<?>, Object> objects = new HashMap<>();

    private DaggerAppUserComponent(Context context) {
        for (Class<?> type = context.getClass(); Context.class.isAssignableFrom(type); type = type.getSuperclass()) {
            bindings.put(type, () -> context);
        }
        bindings.put(EventBus.class, () -> EventBus.INSTANCE);
        bindings.put(SessionPreferences.class, () -> new SessionPreferencesImpl(context));
        bindings.put(PreferenceStore.class, () -> PreferenceStore.INSTANCE);
        bindings.put(ReactManager.class, ReactManager::getInstance);
        bindings.put(OkHttpClient.class, () -> NetworkApiProvider.get().getOkHttpClient());
        bindings.put(Retrofit.class, () -> NetworkApiProvider.get().getRetrofit());
        bindings.put(NotificationController.class,
                () -> new NotificationControllerFactory(() -> get(ShopeeApplication.class)).get());
        bindings.put(LoginStore.class,
                () -> new LoginStore(context.getSharedPreferences("loginStore", Context.MODE_PRIVATE)));
        // The language that the user chose, kept as "language" in the settings; by default the
        // app's own language, traditional Chinese ("zh-Hant"), as the code that reads it assumes.
        bindings.put(LocaleStore.class, () -> (LocaleStore) () -> context
                .getSharedPreferences("settings_store", Context.MODE_PRIVATE).getString("language", "zh-Hant"));
        unscopedBindings.put(UserInfo.class, () -> get(SettingsStore.class).getUser());
        // What the module's providers make.
        AppUserModule module = new AppUserModule();
        bindings.put(ShopeeApi.class, () -> new ShopeeApiProvider(module, () -> get(Retrofit.class)).get());
        bindings.put(ShakeAddon.class, () -> new ShakeAddonProvider(module).get());
        bindings.put(PasskeyAddon.class, () -> new PasskeyProvider(module).get());
        unscopedBindings.put(MarkdownHeadingPlugin.class, () -> new ChatMarkdownPluginProvider(module).get());
    }

    public static AppUserComponent create(Context context) {
        return (AppUserComponent) Proxy.newProxyInstance(AppUserComponent.class.getClassLoader(),
                new Class<?>[] {AppUserComponent.class}, new DaggerAppUserComponent(context));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "AppUserComponent@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        if (method.getReturnType() == void.class && args != null && args.length == 1) {
            inject(args[0]);
            return null;
        }
        return get(method.getReturnType());
    }

    synchronized <T> T get(Class<T> type) {
        Supplier<?> unscoped = unscopedBindings.get(type);
        if (unscoped != null) {
            return type.cast(unscoped.get());
        }
        Object object = objects.get(type);
        if (object == null) {
            object = make(type);
            objects.put(type, object);
        }
        return type.cast(object);
    }

    private Object make(Class<?> type) {
        Supplier<?> binding = bindings.get(type);
        if (binding != null) {
            return binding.get();
        }
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalStateException("The user component has no binding for " + type.getName());
        }
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : type.getConstructors()) {
            if (candidate.isAnnotationPresent(Inject.class)) {
                constructor = candidate;
            }
        }
        try {
            if (constructor == null) {
                try {
                    constructor = type.getConstructor();
                } catch (NoSuchMethodException e) {
                    constructor = type.getConstructor(Context.class);
                }
            }
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            Object[] parameters = new Object[parameterTypes.length];
            for (int i = 0; i < parameters.length; i++) {
                parameters[i] = get(parameterTypes[i]);
            }
            return constructor.newInstance(parameters);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The user component can't make " + type.getName(), e);
        }
    }

    private void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, get(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
