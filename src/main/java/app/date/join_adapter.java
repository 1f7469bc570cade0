/*
 * Adapter that lists popup_data entries, each row showing a URL-decoded first name and a
 * rounded-corner photo loaded with Picasso. Tapping the name or photo opens
 * ChatBuzzUserProfileActivity with the entry's email; tapping the chat icon opens ChatFromPush
 * with id, name, email, gender and picture extras. Rows are recycled through a ViewHolder kept in
 * the view tag, and ImageTrans_roundedcorner supplies the Picasso transformation.
 */
package app.date;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class join_adapter extends BaseAdapter {
	String [] title,description,descriptions;
	ArrayList<popup_data> data=new ArrayList<popup_data>();
	
	Context context;
	private ImageLoader imageLoader;
	public join_adapter(Context context, ArrayList<popup_data> data) {
		this.data=data;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}
@Override
public int getCount() {
	return data.size();
}
@Override
public Object getItem(int arg0) {
	return null;
}
@Override
public long getItemId(int arg0) {
	return 0;
}
private class ViewHolder {
ImageView ChatIcon;
SmartImageView im;
TextView txtViewTitle;
TextView txtViewDescription;
TextView txtViewDescriptions;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	Context cs = parent.getContext();
	LayoutInflater inflater = (LayoutInflater) cs
	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	final ViewHolder holder;
	if (convertView == null) {
	convertView = inflater.inflate(R.layout.item_lays1, null);
	holder = new ViewHolder();
	holder.txtViewTitle = (TextView) convertView
	.findViewById(R.id.textView1);
	holder.txtViewDescription = (TextView) convertView
	.findViewById(R.id.textView2);
	holder.im = (SmartImageView) convertView
			.findViewById(R.id.imageView2);
	holder.ChatIcon = (ImageView) convertView
			.findViewById(R.id.imageView1);

	convertView.setTag(holder);
	} else {
	holder = (ViewHolder) convertView.getTag();
	}

	// Listeners are set again on every call, so a recycled row's taps act on the current position,
	// not the one the row was first built for.
	holder.txtViewDescription.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context,
					ChatBuzzUserProfileActivity.class);
			intent.putExtra("emails", data.get(position).getEmail());
			context.startActivity(intent);
		}
	});
	holder.im.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,
					ChatBuzzUserProfileActivity.class);
			intent.putExtra("emails", data.get(position).getEmail());
			context.startActivity(intent);
		}
	});
	holder.ChatIcon.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context,
					ChatFromPush.class);
			
			i.putExtra("id", data.get(position).getEmail());
			try {
				// URLDecoder throws IllegalArgumentException on a malformed % escape; the catch
				// then passes the raw name instead.
				i.putExtra("name", URLDecoder.decode(data
						.get(position).getFname(), "UTF-8"));
			} catch (Exception e1) {
				i.putExtra("name", data.get(
						position).getFname());
			}
			i.putExtra("email", data.get(position)
					.getEmail());
			i.putExtra("gender", data.get(
					position).getGender());
			// The "pic" extra carries getDate, the same value used below as the photo path.
			i.putExtra("pic", data.get(
					position).getDate());
			i.putExtra("count", "");
			i.putExtra("fname",
					data.get(position).getFname());
			context.startActivity(i);
		}
	});
	holder.txtViewTitle.setVisibility(View.GONE);
	
	holder.txtViewTitle.setTextColor(Color.BLACK);
	holder.txtViewDescription.setTextColor(Color.BLACK);
	try {
		// URLDecoder turns "+" into a space and %XX escapes into UTF-8 characters, so "Ana+Maria"
		// shows as "Ana Maria".
		holder.txtViewDescription.setText(URLDecoder.decode(data.get(position).getFname(),"UTF-8"));
	} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
		e1.printStackTrace();
		holder.txtViewDescription.setText(data.get(position).getFname());
	}

	// A null or blank path skips loading, cancels any pending load and shows the default icon.
	if(data.get(position).getDate() !=null && !data.get(position).getDate().trim().equals("")) {
		String tems=ConstVal.getImageCorrectPath(data.get(position).getDate());
		Log.e("tems",tems);
		// Shows the placeholder while loading and the launcher icon on failure; the transformation
		// rounds the corners before display.
		Picasso.with(cs).load(tems)
				.error(R.drawable.appdate_new_icon_launcher)
				.placeholder(R.mipmap.appdate_new_icon_launcher)
				.transform(new ImageTrans_roundedcorner())
				.into(holder.im);
	} else {
		Picasso.with(cs).cancelRequest(holder.im);
		holder.im.setImageResource(R.mipmap.appdate_new_icon_launcher);
	}
	return convertView;
}

/**
 * Redraws the photo with corners of radius 20 px cut to transparent and a 10 px dark grey border
 * along the rounded edge.
 */
public class ImageTrans_roundedcorner  implements Transformation
{
	// For Rounded Corner
	private int mBorderSize=10;
	private int mCornerRadius=20;
	private int mColor=Color.BLACK;
	@Override
	public Bitmap transform(Bitmap source)
	{
		// The output has the source's size and an alpha channel, so the cut-off corners can be
		// transparent.
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, source.getWidth(), source
				.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = mCornerRadius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// This opaque rounded rectangle is the mask; only its pixels receive the photo in the next
		// step.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the mask was drawn, leaving the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);

		paint.setColor(0xff424242);
		// A stroke is centred on its path, so about 5 px of the 10 px border lies inside the
		// bitmap and the rest is clipped.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mBorderSize);
		canvas.drawRoundRect(rectF, (float)mCornerRadius, (float)mCornerRadius, paint);

		// Picasso expects the source to be recycled whenever a transformation returns a new
		// bitmap.
		if (source != output) {
			source.recycle();
		}



		return output;
	}

	@Override
	public String key()
	{
		// Picasso uses this string in its cache key, so results from every instance of this
		// transformation share one key.
		return "grayscaleTransformation()";
	}
}
}
