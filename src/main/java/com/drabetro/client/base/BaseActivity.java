package com.drabetro.client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base screen. onCreate sets activity, inflates the ViewBinding named by the subclass chain's type
 * argument and shows its root, then runs initData once and afterInitView, in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB viewBinding;
    protected AppCompatActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        viewBinding = inflateBinding(getClass(), getLayoutInflater(), null);
        if (viewBinding != null) {
            setContentView(viewBinding.getRoot());
        }
        beforeInitData();
        initData();
        afterInitView();
    }

    /**
     * Hook of the MVP base: runs after the binding and before initData.
     */
    void beforeInitData() {
    }

    /**
     * Reads extras and sets up state; runs once, before afterInitView.
     */
    protected void initData() {
    }

    /**
     * Fills the views; runs inside onCreate after initData.
     */
    protected void afterInitView() {
    }

    /**
     * Walks the class chain from cls up to the first superclass whose first type argument is a
     * concrete ViewBinding class and calls its static inflate(inflater, parent, false). Returns
     * null when there is none.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewBinding> T inflateBinding(Class<?> cls, LayoutInflater inflater, ViewGroup parent) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(arg instanceof Class) || !ViewBinding.class.isAssignableFrom((Class<?>) arg)) continue;
            Class<?> binding = (Class<?>) arg;
            try {
                return (T) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot inflate " + binding.getName(), e);
            }
        }
        return null;
    }
}
