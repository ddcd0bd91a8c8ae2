/*
 * One test parses a sample sale-item JSON response with Gson under Robolectric and follows data,
 * tourProductList, specTree and specTree again down to the first product spec. It checks that
 * spec's name and its selection count, then resolves the whiteFF color through the app context.
 */
package com.jalrevio.globalBuyer.javabean;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalrevio.globalBuyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaleItemEntityTest {

    @Test
    public void saleItemJsonReachesTheSpecListTheQuantitySheetShows() {
        String json = "{\"code\":0,\"data\":{\"inventory\":5,\"isMultiSpec\":true,\"limitQuantity\":3,"
                + "\"minQuantity\":1,\"saleItemName\":\"Tea\",\"salePrice\":120,\"tourProductList\":[{\"specTree\":"
                + "{\"hasBooking\":false,\"i18nMapping\":[],\"specTree\":[{\"productSpecList\":[{\"fullName\":\"Tea 1kg\","
                + "\"hasChild\":false,\"isDefault\":true,\"mappingSpecItemId\":\"m1\",\"markupPrice\":10,\"name\":\"1kg\","
                + "\"productSpecId\":\"p1\"}]}]}}]}}";
        SaleItemEntity entity = new Gson().fromJson(json, SaleItemEntity.class);
        ProductSpec spec = entity.getData().getTourProductList().get(0).getSpecTree().getSpecTree().get(0)
                .getProductSpecList().get(0);
        assertEquals("1kg", spec.getName());
        // The JSON has no selectNum key, so this checks the value the field holds after Gson
        // parses it without one.
        assertEquals(0, spec.getSelectNum());

        Context context = RuntimeEnvironment.getApplication();
        // An ARGB color int, so 0xFFFFFFFF is fully opaque white.
        assertEquals(0xFFFFFFFF, ContextCompat.getColor(context, R.color.whiteFF));
        // Compares the generated id of R.color.whiteFF to a fixed number, so this assertion
        // depends on how the build assigns resource ids.
        assertEquals(2131099779, R.color.whiteFF);
    }
}
