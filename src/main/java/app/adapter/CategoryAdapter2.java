package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.Category;

/**
 * The home screen's category row: category items as on the Cinema screen.
 */
public class CategoryAdapter2 extends CategoryAdapter {

    public CategoryAdapter2(Context context, ArrayList<Category> categories) {
        super(context, categories);
    }
}
