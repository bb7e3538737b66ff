/*
 * Wraps one root view for id lookups, with casting helpers, text setters that read string
 * resources, visibility toggling and click binding.
 */
package apptemplate.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewFinder
{
    private final View root;

    public ViewFinder(View root)
    {
        this.root = root;
    }

    public static ViewFinder root(View root)
    {
        return new ViewFinder(root);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is used, not here; an id not found under the root gives null.
     */
    public <C> C byId(int resourceId) { return (C) root.findViewById(resourceId); }

    /**
     * The Class argument is not used at run time; it only fixes C for callers.
     */
    public <C> C byId(Class<C> type, int resourceId) { return byId(resourceId); }

    public void setText(int id, @StringRes int string_id_resource, Context context)
    {
        setText(id, string_id_resource, context, (Object) null);
    }

    public void setText(int id, @StringRes int string_id_resource, Context context, Object... format_args)
    {
        // Ids of zero or less leave the view's text unchanged.
        if(string_id_resource <= 0)
            return;

        setText(id, context.getString(string_id_resource, format_args));
    }

    public void setText(int id, CharSequence text)
    {
        ((TextView) byId(id)).setText(text);
    }

    public String getText(int id) { return ((TextView) byId(id)).getText().toString(); }

    public void setVisibleOrGone(int id, boolean isVisible)
    {
        setVisibleOrGone((View) byId(id), isVisible);
    }

    public static void setVisibleOrGone(View view, boolean isVisible)
    {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public TextView textView(int id) { return byId(TextView.class, id); }

    public EditText editText(int id) { return byId(EditText.class, id); }

    public Button button(int id) { return byId(Button.class, id); }

    public ImageButton imageButton(int id) { return byId(ImageButton.class, id); }

    public ImageView image(int id) { return byId(ImageView.class, id); }

    public void click(int id, View.OnClickListener listener)
    {
        byId(View.class, id).setOnClickListener(listener);
    }
}
