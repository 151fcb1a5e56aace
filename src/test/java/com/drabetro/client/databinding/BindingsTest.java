/*
 * Inflates each listed generated view binding through its static inflate(LayoutInflater) by
 * reflection, using the inflater of a fully set-up AppCompatActivity. For every public instance
 * field, it checks that the view is non-null, has the id resource named like the field or its
 * snake_case form, and is either the root or sits under it. A binding with no such fields fails,
 * so a class exposing nothing cannot pass by default.
 */
package com.drabetro.client.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.drabetro.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Job 30: each binding inflates its layout and binds every view field to the view of that id. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        String[] names = {"ActivityForgetPassword", "ActivityPersonalHomePage", "ActivityRetrievePassword",
                "ActivitySetNewPassword", "ActivitySetting", "ActivitySfzComfit", "ActivitySfzState",
                "ActivityUserInfo", "DialogThreeOptions", "LbsMenuFragmentLayout", "OneClickLoginThirdLogin",
                "ThirdLoginAndPrivacyLayout"};
        for (String name : names) {
            // The class name is the listed name plus Binding, in this test's own package:
            // ActivitySetting gives ActivitySettingBinding.
            Class<?> cls = Class.forName(getClass().getPackage().getName() + "." + name + "Binding");
            ViewBinding binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertNotNull(name, root);
            int fields = 0;
            for (Field field : cls.getFields()) {
                // Static members are skipped; only instance fields hold bound views.
                if (Modifier.isStatic(field.getModifiers())) continue;
                View view = (View) field.get(binding);
                String what = name + "." + field.getName();
                assertNotNull(what, view);
                assertEquals(what, idOf(field.getName()), view.getId());
                // Climbs parents until it reaches the root or runs out; a view outside the root
                // tree ends with up null and fails the next check.
                ViewParent up = view.getParent();
                while (view != root && up != null && up != root) up = up.getParent();
                assertTrue(what, view == root || up == root);
                fields++;
            }
            assertTrue(name, fields > 0);
        }
    }

    /** The id a field binds: the same name, or its snake_case form. */
    private static int idOf(String field) throws Exception {
        try {
            // The id field may carry the binding field's exact name.
            return R.id.class.getField(field).getInt(null);
        } catch (NoSuchFieldException e) {
            // Otherwise camelCase maps to snake_case: tvConfirm becomes tv_Confirm and then
            // tv_confirm. A name matching in neither form throws NoSuchFieldException and fails
            // the test.
            return R.id.class.getField(field.replaceAll("([A-Z])", "_$1").toLowerCase()).getInt(null);
        }
    }
}
