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

import com.d.a.b.g_2;
import com.caltavia.rallyNewsResults.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * Shows one noticia from the arguments "img", "textoNoticia", "fonte", "titulo" and "sumario".
 * textoNoticia and fonte are dereferenced, so both must be present.
 */
public class NoticiaDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_pager_noticias,
				container, false);

		ImageView ivFotoNoticia = (ImageView) view.findViewById(R.id.imvFotoNoticia);

		String linkImg = getArguments().getString("img");
		String textoNoticia = getArguments().getString("textoNoticia");
		Document noticiaFormated = Jsoup.parse(textoNoticia, "", Parser.htmlParser());
		// Inline images are removed from the body, and only the image from "img" is shown.
		noticiaFormated.select("img").remove();
		String fonte = getArguments().getString("fonte");
		String titulo = getArguments().getString("titulo");
		String subtitulo = getArguments().getString("sumario");
		// For wrc.com content, the first h1 and h2 replace the title and subtitle. All h1 and h2
		// elements are then removed so that text does not repeat in the body.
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
			// This selector matches the class attribute only when it equals this exact string,
			// with the class names in this order.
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
		tvTitulo.setText(Html.fromHtml(titulo));
		tvSubtitulo.setText(Html.fromHtml(subtitulo));
		
		TextView tvTextoNoticia = (TextView) view.findViewById(R.id.tvTextoNoticia);
		// Html.fromHtml renders only a subset of HTML tags and drops the rest.
		tvTextoNoticia.setText(Html.fromHtml(noticiaFormated.html()));
		
		com.d.a.b.d_2 defaultOptions = new com.d.a.b.f_2()
	.a(true).b(true).c(true)
	.a(com.d.a.b.a.e_2.EXACTLY_STRETCHED)
	.a(Bitmap.Config.RGB_565)
	.a(new com.d.a.b.c.d_2()).a(new Handler())
	.a();

com.d.a.b.h config = new com.d.a.b.j(getActivity()).b(3).a(1).a().a(defaultOptions).b();
		g_2.a().a(config);
		g_2.a().a(linkImg, ivFotoNoticia, defaultOptions);
		return view;
	}

	
	@Override
	public void onViewCreated(final View view, Bundle state) {
	    super.onViewCreated(view, state);
		ScrollView scroll =(ScrollView) view.findViewById(R.id.scrollView1);  
	    // Scrolls back to the top so each page starts at the beginning of the text.
	    scroll.fullScroll(ScrollView.FOCUS_UP);
	}
}
