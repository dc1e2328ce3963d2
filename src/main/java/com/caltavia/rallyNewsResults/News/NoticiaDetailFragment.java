/*
 * Shows one full news article built from the arguments "img", "textoNoticia", "fonte", "titulo"
 * and "sumario". The article HTML is parsed with Jsoup and its images are stripped. A heading
 * pulled from the body can replace the given title and subtitle before the rest is rendered as
 * text. The photo loads separately through Universal Image Loader, and once the view exists it is
 * scrolled to the top.
 */
package com.caltavia.rallyNewsResults.News;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.caltavia.rallyNewsResults.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class NoticiaDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_pager_noticias,
				container, false);

		ImageView ivFotoNoticia = (ImageView) view.findViewById(R.id.imvFotoNoticia);

		// The arguments are read without null checks, so "textoNoticia" and "fonte" must be
		// present or the parse and contains calls below throw.
		String linkImg = getArguments().getString("img");
		String textoNoticia = getArguments().getString("textoNoticia");
		Document noticiaFormated = Jsoup.parse(textoNoticia, "", Parser.htmlParser());
		// Every img element is removed; the only picture shown is the one the separate ImageView
		// loads.
		noticiaFormated.select("img").remove();
		String fonte = getArguments().getString("fonte");
		String titulo = getArguments().getString("titulo");
		String subtitulo = getArguments().getString("sumario");
		// For sources containing "wrc.com", the first h1 and first h2 of the body become title and
		// subtitle. All h1 and h2 elements are then removed so the heading is not shown twice;
		// when a tag is absent, the argument value stays.
		if (fonte.contains("wrc.com")) {
			if (noticiaFormated.select("h1").size() > 0){
				titulo = noticiaFormated.select("h1").first().text();
				noticiaFormated.select("h1").remove();
			}
			if (noticiaFormated.select("h2").size() > 0){
				subtitulo = noticiaFormated.select("h2").first().text();
				noticiaFormated.select("h2").remove();
			}
			noticiaFormated.select("head").append("<meta charset=\"UTF-8\" />" );
		}else{
			// Other sources carry their heading in elements with these exact class lists. The
			// attribute selector matches the whole class string, so a page with the classes in
			// another order or with an extra class keeps the argument values.
			if (noticiaFormated.select("strong[class=txtTitre txt30px helvetica txtDarkBlue]").size() > 0){
				titulo = noticiaFormated.select("strong[class=txtTitre txt30px helvetica txtDarkBlue]").first().text();
				noticiaFormated.select("strong[class=txtTitre txt30px helvetica txtDarkBlue]").remove();
			}
			if (noticiaFormated.select("p[class=txt15px txtDarkBlue]").size() > 0){
				subtitulo = noticiaFormated.select("p[class=txt15px txtDarkBlue]").first().text();
				noticiaFormated.select("p[class=txt15px txtDarkBlue]").remove();
			}
			noticiaFormated.select("head").append("<meta charset=\"UTF-8\" />" );
		}
		
		TextView tvTitulo = (TextView) view.findViewById(R.id.tvTitulo);
		TextView tvSubtitulo = (TextView) view.findViewById(R.id.tvSubtitulo);
		// Title and subtitle may hold HTML, so both go through Html.fromHtml instead of being set
		// as plain text.
		tvTitulo.setText(Html.fromHtml(titulo));
		tvSubtitulo.setText(Html.fromHtml(subtitulo));
		
		TextView tvTextoNoticia = (TextView) view.findViewById(R.id.tvTextoNoticia);
		tvTextoNoticia.setText(Html.fromHtml(noticiaFormated.html()));
		
		// Images are cached in memory and on disk, read with their EXIF orientation and stretched
		// to the view. They are decoded as RGB_565, which uses two bytes per pixel instead of
		// four.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
	.build();

// The global loader is configured here with a single thread at priority 3, below Java's normal 5,
// before the display call, and the same options are passed again to displayImage.
ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).threadPriority(3).threadPoolSize(1).denyCacheImageMultipleSizesInMemory().defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().displayImage(linkImg, ivFotoNoticia, defaultOptions);
		return view;
	}

	
	@Override
	public void onViewCreated(final View view, Bundle state) {
	    super.onViewCreated(view, state);
		// Scrolls to the top once the layout exists, so each article opens at its beginning.
		ScrollView scroll =(ScrollView) view.findViewById(R.id.scrollView1);  
	    scroll.fullScroll(ScrollView.FOCUS_UP);
	}
}
