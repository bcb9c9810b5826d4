/*
 * Shows one job posting. onCreate reads the job id from the launching intent, init_view sets up
 * the pull-to-refresh layout and a JavaScript-enabled WebView, and init_data registers a callback
 * on a RequestJobDetail and submits it. On a response, Gson parses the JSON into a ModelJobDetail,
 * and an HTML page is built from the string fragment fields, ending in a Google Maps script
 * centred on the job's coordinates. Plain values in the page are escaped and rich-text fields are
 * filtered through Jsoup. The page is loaded with the Maps host as base URL, so the relative Apply
 * Now link resolves to a URL that MyWebViewClient catches to open an email chooser through
 * sendEmail. A pull from the top resubmits the same request, and the callback rebuilds the page
 * into the shared html_content field.
 */
package com.torrilin.job.app.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrilin.job.api.api.get.RequestJobDetail;
import com.torrilin.job.api.utils.StringUtils;
import com.torrilin.job.app.R;
import com.torrilin.job.app.model.ModelJobDetail;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayout;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayoutDirection;
import com.torrilin.job.app.tools.Tools;
import com.wang.avi.AVLoadingIndicatorView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * Activity whose fields are mostly HTML fragments, concatenated in a fixed order inside the
 * response callback to form one page for the WebView.
 */
public class ActivityDetail extends AppCompatActivity {
	/**
	 * Stays empty when the intent carries no id extra, in which case the request URL ends right
	 * after the job path.
	 */
	String id = "";
	AVLoadingIndicatorView avi;
	TextView titlebar;
	SwipyRefreshLayout mSwipyRefreshLayout;
	WebView view_map;
	/**
	 * Replaced by each successful response and read again by MyWebViewClient when Apply Now is
	 * tapped, to get the contact address.
	 */
	ModelJobDetail modelJobDetail;
	/**
	 * Kept as a field so the refresh listener can resubmit the same request with its callback; it
	 * is null until init_data runs.
	 */
	RequestJobDetail requestJobDetail;
	/**
	 * CSS height line for the map div; head2 starts as this value and is swapped for map_height2
	 * on large screens.
	 */
	String map_height = "        height: 280px;\n";
	String map_height1 = "        height: 280px;\n";
	String map_height2 = "        height: 480px;\n";
	/**
	 * Opening markup of the header row: an inline image, a label and an open span into which the
	 * escaped job id is inserted, closed by view_id_close.
	 */
	String view_id_open = "<div style=\"text-align: right;padding:5px;\">\n"+
			"<img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyBpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNSBXaW5kb3dzIiB4bXBNTTpJbnN0YW5jZUlEPSJ4bXAuaWlkOjgxN0IyMEZENTJCRjExRThBRTY1QTJBNDVCRDJDQ0MwIiB4bXBNTTpEb2N1bWVudElEPSJ4bXAuZGlkOjgxN0IyMEZFNTJCRjExRThBRTY1QTJBNDVCRDJDQ0MwIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6ODE3QjIwRkI1MkJGMTFFOEFFNjVBMkE0NUJEMkNDQzAiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6ODE3QjIwRkM1MkJGMTFFOEFFNjVBMkE0NUJEMkNDQzAiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7KWgt9AAAJ10lEQVR42uxae0xWZRg/Hxxuiohc5gVB+MCBFxioUzBtborglGhTg7FmIPPW3MqmLf9wNXWucmaOLadp2Rqa5WitVJz361xQC0UQnaiIooDgBUH5gK/f73ReOh6/8121WvNs7/jOOe953uf33J/3xWS1WqX/w+Ul/U+ul0D+a5esvWlubpbu3bsneXm5j89kMkk9PT0+oJPS3d3tg0fWv1+ZrIMHDz7n5+fXhjkeMe7r6ysNGDDANpATJ05IV65ckQIDAyV3gwAXqKioKDh48OAWHx+fp949efJEmjZt2qbc3Nx3Hz9+7J4JQchtbW0Sac+cOdM2EF5DhgxRJj148MAtzUDaFEKkLMsKKO0FDfHdsNjYWKm9vd0tEJ2dnVJdXZ3U1dVlbFrCNEJDQ5VFidxVMNQkaHSRDoeeNoaFzFgsFpdBEPzdu3cVMN7e3vaBCJMKDg5W/hIM7VnLlMqsQlwA9SQfkYZgTC9pIQCaIkGIte06ux5MUFCQ5O/vL+ltnRfB3b9/X+ro6OgF5QogfkPzI51Hjx5Jra2tyu+BAwcq7wQd/qYG+J7PjCxEtmciJBwWFiYNHTpU0kYZEqOEzp8/L9XX1ysLRUREKNIUzNm7KBh+f/XqVenmzZuK1hlkaG55eXmKdrRAONdIEw6BaCVPBvVAVMftNQeOa9euScOGDePzTsMFZdly+/Zt6dixY4pG+/btKwUEBPQyb4tZewCea0KkFhitYCJRZ8+eXVxdXf2GLXPknMrKyskbNmxYAdAj+vTpozxzhlGXEqK7eaOlpSUaOWhFVVVVLswgROu8eqeGrUfCaT/Fd6sHDRr009ixY9fDL37zFIzsSaQhCNj2wvLy8rVw+nChBUdMqebqf/369Zw7d+5kJyYmrkfIX82w/cJqLZEPtEOVtheydxE0sQVMhfMZwLWPGDFiS0xMzI+2wiid2Ww2n0pNTV2P6qFZ9S9/CGIVxg8w0SDS0a/nMRAS4eKMKgyRHAy3/FtUVLQZDruUWmHUgpP/kpGRMXH06NGLkYMqbIVh0oqMjLy+bNmy97Ozs8cOHz58G+eRedR5r9fU1Ox5+PBhXwYSzuUgbWfqModAWB+BuJJVObjIzp07Pzh69OhC5hgukp6evnb8+PFZsPkKmhyk7GdED+98wsPDJRSPdSkpKQsmTJhQCJPsZMCora1NLy4uLiPArsuwy0HtOtKMQ9OixET45WKXL18ec+DAgY8YcbjYrFmzVufk5KwiQN7zOeb1GCVGQS8pKUmpHiCAr1D8zcf3PRQMTKzg9OnTcwhGWIAzZZJTPkKCiExKiVBSUrIG6vbjQog4P2dlZX1IkPitVM00NQJxJBwyDdOS4uLipDlz5hRnZmZupPTJNLS9FmD7kBbDs1s+QqlrB+2XBJm4kMWTL126lMnohPvWSZMmLaX/UMIsZ+Lj45USA8zIBEotaQfn4bk/f9+6dUsxG/ZAN27ckGbMmLEyKiqqhoJraGiIRyjP4ppcmzzo+dKbmqyTvgzCcfwLqVu15gHJWKH2RWDGi0Sio6N/xUIBmD9KzMGCJpiXBY5/CoDKAVgWjRVomdAIWeEf+06ePGmGFgO5BuiZmpqaKBgLtHMIwoqnVsrKygoBrFJvVlyb5oZwfRW3vb2AScssItE7mzdv/hgmYsvkrJCkn5AEmO78iz+rSWf/PWic8iG17xsbGzHN2yoYUPuJFES7wwASoMs5VnaQXEPQUtd45qKpI+ptX7du3ds2NYJmKppxnao38hdxYZ6vrTk0KRSCcXBmK6JdFyMdTYFhFMDoa1H4HWTkwGIN/gUfvkYJFXTMhqYF4hZnk5DRHDLIDM2/9Bf6AAMFzYcCAqhudY7ba6hJ2fKP7KKIRNevXz/FpqkRTzY1XnjRaA8Ed2SoEe52UIq893T3RKsYe0B8mNRsleCiIRJVrSgj9C0wJc+QKVpT4eRs0Jg70It0ix2UZ0KoGlqFH5CWrYsaxntfQyDoBHempaUh4QbLYKpHZ5fdyOqTwVwc71FiVGF+GcD4qu+tZAIA2/H8NPqObAjFH88FHRMEYZ0yZUotck4R7kNJU7vJgmAQj64xjQAROZtQgO4HwyadD5oIBMFktyEQxPKy2bNnF7C11Vavolc+cuTIm7t37/6WWgFT91Ek5ovgQG0xs/O70tLSZYcPH/6MnZ9ekgC+Y8mSJQWMZqQrwj/nbt269RsIK43aQLLdPnfu3JXUujZFiAior6699GGNaueComAT92z+kbn3hYSENJBx9CFp6NkLhcnwW4ZXtrGYH8IFxS6LGGq0CWKNxfdkRgSEixcvTkbCzeNz0LOMGzeuWMuDnh+7QOw5Ly9k0xZI6nNKhBqA1D9BaE0gGJYc7MFV9XcbhU2aLL9nccn5DAAAH7Jr164vwJxS2owcObIYAqvkJqGRn7jVs1PtjDxcHMVdERqnckoETIRu27ZtT11dXQw6vd6I5GhLiELgbuG5c+e4E9MfNL5DtziaWoO2GlBRr+JvzrNVV7kFhAQFMTIIP+ooKCh4C+Aa+Q4Mjdq0adMhZPGpjHhMfnRQewmTgKlBlBpJ6DIPwC/S1eLQAr8ohI/Ws+pl0UjheVzGc0ESpOlA1cogcdhv1fLly+fidzMZhgmYjx8/XoqxBZqJZyFoZFqIat0oCCPgD2tgmqeQZyaozVgn6OZPnDhxP+8JQAxqxpGWZWfKBBLWEqIdjxkz5kR+fn4GOrodCASJtG9IdiHqrDws3Ga0HXThwoVpFRUVfyBqhYnNPITjm6h8F8Hp94oKQLueM7uXLjm79mL0gPP/jj7i1djY2I0wjXZ1VzAQJjPIaKMNAEIxJ0y8T0hIKIZPvII2ea+rG9vPrURRQ+C9xMTE99B7fwmTmQ/Teg3MxhkJiUKBturBeCm6yq9htmf4jEXlv3r0RiYoyf79+1ebzeYV06dPT4aUt9qSLoMBQB+cN29eEnLSAkSoMxSGUdvw3Pe19IlNm+BEdiYzDNEo3TvA4C1b5qjOac7JyWmdOnWq0h6r7W/vEPT0wyPTIrMkzu0gLTGx30XG6MDiLIWMqaBkO9tB3mrSUzYfWA0wB6mRSyk4tc4ujhWYzW1twzoEIo4OxHa/vaM2UaKI7zQHoIbmSObIJIpP5bgvOTm59yhDf8Fslb8UqEtAiJwf8eyDIJxJSEJa6tapU+Yg9ricMW8Wsg0NDYZgZFuaYHPPAxg1wrjkdAKIPb60R3auXDxMYnRjYWp3O4g2z0JNnBBpT45c2aWnH7BM15sJn8HWfShV2rw7Z/gi0+uPt2X90TQX4GR3L4KHvZdAAEkYfqKx4rYRgaWmpm5n++uMSRld9EmWTU+BfPnfQS+BvARi9/pTgAEAjbtJ6CR9clAAAAAASUVORK5CYII=\" style=\"width:10px;height:10px;\"/>\n"+
			"<span style=\"color:#333;font-size: 8pt;\">Job ID:</span><span style=\"color:green;font-weight:bold;margin-left:2px;font-size: 7pt;\">";
	String view_id_close = "</span>";
	/**
	 * Second half of the header row: another inline image and label, with an open span for the
	 * escaped view count; view_number_close also closes the row div opened by view_id_open.
	 */
	String view_number_open = "<img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyBpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNSBXaW5kb3dzIiB4bXBNTTpJbnN0YW5jZUlEPSJ4bXAuaWlkOjZEODBBRDVCNTJCRjExRThBNjdFQjVDNUVGOTdEMURFIiB4bXBNTTpEb2N1bWVudElEPSJ4bXAuZGlkOjZEODBBRDVDNTJCRjExRThBNjdFQjVDNUVGOTdEMURFIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NkQ4MEFENTk1MkJGMTFFOEE2N0VCNUM1RUY5N0QxREUiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6NkQ4MEFENUE1MkJGMTFFOEE2N0VCNUM1RUY5N0QxREUiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz79V6QrAAANO0lEQVR42uxaZ1RV2RU+r1AeClIECyIqsY4ldh0HGwKJS0WNEXXGNppJjMs2OuoP62R0nJWMxrKIxCRLY3fZRiW22Av2hgUsqFgQEFGR+lq+73gveVyvCroma2WWd60jr5x77v72/va39zlPg9PpFD+Fyyh+ItcHIB+A/EiXmf8w4YuLi4Vr4hsMBvn+6dOnwmQyyeFwOITdbhdG40v8RUVFwsPDo9R9fM15vJ/3cD7nVahQQb5Wv1MH53M99Tt3d3f5mpebmxs+cwo3o0NU8rAKh9NEy14BgTUMEghBJCUlyQW4uArEZrOJxYsXi6CgIBEQECDy8/PF48ePpfG8rly5Ipo2bSo/p0Fms1nek5ubK7y8vESVKlXEgwcPxIULF0RMTIy8l46hgZ6ennJ+Xl6e8PPzE1lZWeL58+eicePGIiMjQz4/NDRUFBVbRU52lhjWxl20CHghCu1G4aqzRszLK7S+jAgvgtAC4XuC5LBarSWv1Tn0ND9XvYzv3J48eVInPT29Mb4Lw+fBAOULAOZt27YVAmwGopQGw5MB8pqvr28GHUDwXIvD9RlybTuAPMsVl0SkCPXKFN5Pzgi70VO4UEc47Van2ZVK6nB9z7DrDV6kAQwzZGdnd7h9+3YMAETk5OSEwTAfbfgZcZfLbrFYHgHM+WrVqu1o1KhRAqJ8nxFS11efbTAYhdlkFCb8vesbKaoW20RgXpKwGT1KgAjOeZfEIjXgSSPo0H/z5s2/A4CP8d6NdCVTMfLfsoShoKAg6M6dOz04Ll68mAn6bgoLC4vD2pcJQFuoDcKBfx0AEyHfV867VCoy5QLCBzA/wPvws2fP/iEtLa2T8lUhhrUcSzmV+fIe5JgfAI2CQwYhZ+Jr1649DzmW8wp6p0MCuuvbTb4PBBiHyVI++WUUcFnOnDkzd+vWrXsUEAWK9x3vqZ4ElI8csZw4cWLyzp07j8BZURQEleqlwdhlZLIqNBFmZ2HZI8IogEb1AWDZ3bt3w5nnZaDPu1w2DijbR3v27NkOsfm2TZs2s5GHTi0YqjAjQ9WyFJx/MxBSiQkN4yN27dq1EmGv9iMB0F75UDzT3r17Z96/f79h8+bNR0IIcl8BgyvNL0L4F1jfTi0s1BeR+AEgqvyPQJQoG6l77dq1/qDadihhEFVNKwBOSH9mYMR/gVAl1CE5h5sWLlzY++jRo6sQYg8loV0vU3nFogyXp6Z005h8SHqn6dOnb0Zh9a9YsWLpUmBg/pr1gbAqHzx4MHzLli0rAcJNkdRSuQ/eFmDRdAXQ+14GrGcNCQlJZErq9CH5SP4OcOxyFFg3Co9r3eNk06xZs2QlPX/+vHj27Jl8nZKSEjxjxoxtoFOQktja/swxePDg38JTIajkdZUkfd/Lq3v37jPgxLuUd501rWhdGj969MiCNmYvni1bGrZDHEY1qdnU+fj4CFRc46JFi/6CibUVedXSya1v377Dq1atehraH64D9J0uMMEEaY8dOHDgl+3bt19FqdeZVoh8mQi29GUfR5vVYVRpJYuExSI2bNgw+vLlyz11QHCux4ABAyaNHDlyHeb0QAJ6amoIaeGljPJexahNrSHzgVOnTh3RsGHD3TrryPK+bNmyP0NJq1NRS+1H2PQVFhayH6qzevXqmUqB0m7mPXv06PH9uHHj5qOvEgjxR1pqIErJoMfQJk2aLH0HMHYURF9QNQwMKV6wYMHg6tWrX9JZpwh1JiQ+Pv4bds6kF4dRbRBJrzVr1kxHDxSg0254NWvWbMvEiROnMJc4wEs/l+8tCPXVCRMm9ERb/89JkyaNgkcPvgMY840bNyqBFbQpa9q0aQNBm0wl0qUoduTIkc/QBXzCDp2AjGoXiwWanTp1KlaH8/T0hdmzZ4/APDs8JvcneK2CNUO9smH8r+vWrXub+xaojxg9evRYzHnOnCoPEnTDVkRC7knCw8OvwnkjFXaYNBRzS0hImMwywc6jhFrbt28fDnQWpRAJFyOzpkyZMgRCkANeSvTMJW9v73RljnvlypX337x58+rGjRulglAe27Ztm4RcmqwAKUtPZwArCrHW40qVKglsDUhfERUVtT02NnaWTlSKkKfdEhMTmz18+PDlA2Cc5fr16910mj/3nj17zkF7nZSZmSkXBvVkPvn7+18s4ZXF4qhRo4aoWbOm3PlxDnnbr1+/+M6dOy/QKXS6tILTHsKpt7mTpHFQRXHr1i0RHR39XXBw8FllnZKcwlwLdqm/IL1kZcaDfeDJQE000I8ZilFbjiB3pPEAJLeivBChQ/v378/B5z737t2LhP43wAYp+cWLF9KbACrzDhSbCFDVzp07F6ujhKWAIL+OtGrVKpc7RT4PUit3jXCUDYNAWmpvAhNqkyEyIkiopwjnQw0PocpOMzgf3Lp1a4EHCIRdegj5JGDwHewbfuA9eB2wfPny+QBjYGQo5wApR2pqqrNly5bzFScZ3nCaY0NE/8a1YZzc39evX186Dg4i/avo3digQYPkDh06vAQCA4pww04Nl6X8Qhkmwjg33CBguBw0lgmJ4jUP+cANkA3S/csVK1bMYBSw42PHLHOF72HUx4qTXnc+64l2fW3Xrl2PUUi4dr169QQNBK0EKNeRUdf0eyasn4so/kue8rBFIcdAoXv79u0bBuTuLrliYwuCxH6GRRPpabyWqsXKCnDZCGvWyZMn+1CykXxdQasn2PGd8vX1lRV3/fr1nx46dGihsqYeEKpiCprCT+GgF0x0Rl5tCkFLr6+//nodakdNTVmwAPwWFOi/sjeUQMhD0CMbyRwE6nTQ3OCEgZ9AWnfjQek8+qGnCYieQCTPIyntoJDcf0I0ouEYb8xxXr16dTiiMw/OMb+mH/OCt++gyPbFniOVpybqjpCSymfExcV9i9blV5r8wqNNRWPHjv0coDOouiXyy/MmKNQ8JHGaRurQidgqLlmy5B9oKP0BSHqMRzjqcVGXLl2+iYmJGYW6wc2PKTk5edKOHTv2Hj9+fBrnaRxjUFsZOObY8OHDo7FeknokRNVjq86+b9OmTbEoC+N1thAe3bp1i6tVq9ZFNo90rowIPQFPCtAhDws8PH36dH8lOVUq2KBqIdjkNATFNhE7j3fgcRYwmQ/4ewZ0SwCwANA0BM7xcOmW3VwHPH0bjeE8SPNoiEkmVYfR5YEfqUUghw8fDp8zZ85aCo5GTUnFpDFjxgwD9YrUk0oDX1DqkNQyMlwUrUE8FOcLnR2hFxRkRWRk5OeIhoMOYL7QCEaGxZJ/AaQh6NgZdG2O76rxqAiD0UoNDQ09hsp/EPL8nPcz1yjXvI8njunpss42X7VqFZ1SRRMNM4y2I2eiUHCPMhKvHAepVCFHx48f/xUksDm7UQ2YAkRhKAxwgoa/gZE27mGUgzopuzQOkb0Gg6+RJpRQtR9is0mPk/+cx/ksshyqOKDwtkQ0tgJEVU1ekJLuQ4YMGd+pU6ejrFevdL/qcY9y5EMvP585c+Zn8NB9zb6AVCuA1g9Dn7MBnA5gBOkERpV5ph6G01AOglCPVfkd5/J7GsLPWMFpEJUH63YHExKgVME6ICxgwtIRI0Ys5H10kuuQOcIv2CPRUypfkdTZmHACvUxvfO+jUR0r6NAUahWN3LgEnt/jGvSsGm4axs+4JtdjgeNfAmH7QuBUJb6HA43Yj3+1e/fueDjHW0MnCQJdxfq5c+d+ASo6uI4WiO6enYP9EoxM7NWrVwzCnq7TkufDuGZr167dg/rzRwCooTqBEeBr5RRGGsuOgJ+p0eLDCRJdbscDBw7sgcB8pyhcoabiW7C/Wd2xY8ehuNeqRlQ73ngKQq/VqVPnOLwQjT3CahjeVAm5qmb5MMqMgjgJyT0ILcY6KMoaHk6DLg7ljFhSR6UuB/LFH/vyrqgPw1B/ohQ10woLE8DcokWL7+HMyVBGh/q7yWt/6Hnj/hO8BnUu9+nTJ+LYsWNLkOyxCs2KXc6f8mFcIOT5S9SQ30ORkhDNUwBwHVHIAF1sSOKKmFOTUcR2thUiHvqGc2MvROwpknoCVHI5o0CavvUXq7cezIIKMOpx7969B0CNDmPzPxuGVFaMcLic31p5So/8aYXR+i1Ho3qHfaw9JvRzBxCFcQCTxHxivpXpp7cybaiVKt6uXbs4ePzfaMtnpaSk9IOnPJXo2Fx2bwXlOdNSaGSCNKdhS/0ndNtxgYGBdqWmlP03xPJcitpcRx0ZhM3OUsjnKNScaID0c4mM7Q2dbsmxkir/oG4yorASNPo7XmeQSmRBuX8MVT2u/oSmHkiw96F68TX/cn/MeawByonk4YiIiMNoHH+GpO0OOY5C7/NzzAl6y149F/feQL1KhKwmoGfaj2fnsmiywFL51GeTBXQeZV2tS3pJL1sUfsHC5PorERdD4sr2garDhdSawAfyMxZAVmQVOB/KegrJDYMh9XjwjYd7U9mQ9IW4Jwe8T8M9KWgUU/G8IjpHbZPUusPeif0WHUbbWPHZHHJzx+e9FsiH/zDwAcgHIB+A/N9c/xFgAJIj+O7AUV7OAAAAAElFTkSuQmCC\" style=\"width:10px;height:10px;margin-left:5px;\"/>\n"+
			"<span style=\"color:#333;font-size: 8pt;\">View:</span><span style=\"color:green;font-weight:bold;margin-left:2px;font-size: 7pt;\">";
	String view_number_close = "</span></div>";

	String html = "";
	/**
	 * Document start and style sheet, cut off inside the #map rule so that head2 supplies the
	 * height line and head3 closes the rule; the three must be joined in that order.
	 */
	String head1 = "<!DOCTYPE html>\n" +
			"<html>\n" +
			"<head>\n" +
			"    <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\">\n" +
			"    <meta charset=\"utf-8\">\n" +
			"    <title>Simple markers</title>\n" +
			"    <style>\n" +
			"      /* Always set the map height explicitly to define the size of the div\n" +
			"       * element that contains the map. */\n" +
			"      #map {\n";
	/**
	 * Copied from map_height when the object is built; the response callback may overwrite it
	 * before it is read.
	 */
	String head2 = map_height;
	/**
	 * Closes the #map rule, styles the body, title, headings and the orange Apply button, then
	 * opens body and the content div.
	 */
	String head3 = "      }\n" +
			"      /* Optional: Makes the sample page fill the window. */\n" +
			"      html, body {\n" +
			"        height: 100%;\n" +
			"        margin-top: 0px;\n" +
			"        margin-left: 5px;\n" +
			"        margin-right: 5px;\n" +
			"        font-size: 11pt;\n" +
			"        color: #444;\n" +
			"        padding: 0;\n" +
			"      }\n" +
			"    .center {\n" +
			"        margin: auto;\n" +
			"        width: 252px;\n" +
			"        padding: 10px;\n" +
			"    }\n" +
			"    .title{\n" +
			"        width: 100%;\n" +
			"        text-align: center;\n" +
			"        font-size: 16px;\n" +
			"        color: #333;\n" +
			"        font-weight: bold;\n" +
			"    }\n" +
			"    h1{\n" +
			"        text-align: center;\n" +
			"        color: #333;\n" +
			"        font-weight: bold;\n" +
			"    }\n" +
			"\n" +
			"  .apply{width:100%;height:100px;display:block;text-align: center;}\n" +
			"\t.button {\n" +
			"\t\tbackground-color: #ff8900;\n" +
			"\t\tborder: none;\n" +
			"\t\tcolor: white;\n" +
			"\t\tpadding: 15px 32px;\n" +
			"\t\ttext-align: center;\n" +
			"\t\ttext-decoration: none;\n" +
			"\t\tdisplay: inline-block;\n" +
			"\t\tfont-size: 16px;\n" +
			"\t\tmargin: 4px 2px;\n" +
			"\t\tcursor: pointer;\n" +
			"\t}" +
			"    </style>\n" +
			"</head>\n" +
			"\n" +
			"<body>\n" +
			"<div id=\"content\">\n";
	/**
	 * Centred box that holds either the logo or the company name; end_div closes it.
	 */
	String div_center = "    <div class=\"center\">\n";

	/**
	 * The logo URL goes between logo_open and style_logo or style_logo2, whose leading quote
	 * closes the src attribute before the style is added.
	 */
	String logo_open = "<img src=\"";
	String style_logo = "\" style=\"display:block;width: 160px; margin: 0 auto; position:relative;\" ";
	/**
	 * Wider variant, 200px against 160px, chosen for large and xlarge screens.
	 */
	String style_logo2 = "\" style=\"display:block;width: 200px; margin: 0 auto; position:relative;\" ";
	String logo_end = "/>";
	String end_div = "    </div>\n";
	String title_open = "    <div class=\"title\">";
	String title_end = "    </div>\n";
	String summary_open = "<div>";
	String summary_end = "</div>";
	String key_responsibilities_open = "<div>";
	String title_key_responsibilities = "<h4 style=\"text-decoration: underline;\">KEY RESPONSIBILITIES</h4>";
	String key_responsibilities_close = "</div>";
	String requirement_open = "<div>";
	String title_requirement = "<h4 style=\"text-decoration: underline;\">REQUIREMENT</h4>";
	String requirement_close = "</div>";
	String how_to_repply_open = "<div>";
	String title_how_to_repply = "<h4 style=\"text-decoration: underline;\">HOW TO REPPLY</h4>";
	String how_to_repply_close = "</div>";
	/**
	 * Opens the details list and its first item; close date, job type and location items follow in
	 * that order, and location_close ends the list and its div.
	 */
	String post_date_open = "<div>\n" +
			"        <UL>\n" +
			"        <li><b>Posting Date</b><span style=\"margin-left:15px;\">";
	String post_date_close = "</span>";
	String close_date_open = "<li><b>Close Date</b><span style=\"margin-left:25px;\">";
	String close_date_close = "</span>";

	String job_type_open = "<li><b>Job Type</b><span style=\"margin-left:35px;\">";
	String job_type_close = "</span>";
	String location_open = "<li><b>Location</b><span style=\"margin-left:40px;\">";
	String location_close = "</span></li>\n" +
			"        </UL>\n" +
			"    </div>";
	/**
	 * The href is relative, so with the Maps host as base URL a tap navigates to the clickapply
	 * path, which MyWebViewClient intercepts instead of loading.
	 */
	String apply_now ="  <div class=\"apply\">                   <button class=\"button\" ><a href=\"clickapply\" style=\"color:white;\">Apply Now</a></button>           </div>";
	/**
	 * Map div and the start of initMap; the latitude, map_lon and the longitude are appended
	 * between this and map to complete the myLatLng object literal.
	 */
	String map_lat = "<div id=\"map\"></div>\n" +
			"<script>\n" +
			"\n" +
			"      function initMap() {\n" +
			"        var myLatLng = {lat: ";
	String map_lon = ", lng: ";
	/**
	 * Finishes the literal, draws the map at zoom 17 with one marker, and loads the Maps script,
	 * whose callback parameter runs initMap once it has loaded.
	 */
	String map = "};\n" +
			"\n" +
			"        var map = new google.maps.Map(document.getElementById('map'), {\n" +
			"          zoom: 17,\n" +
			"          center: myLatLng\n" +
			"        });\n" +
			"\n" +
			"        var marker = new google.maps.Marker({\n" +
			"          position: myLatLng,\n" +
			"          map: map,\n" +
			"          title: 'company name'\n" +
			"        });\n" +
			"      }\n" +
			"\n" +
			"\n" +
			"</script>\n" +
			"<script async defer\n" +
			"        src=\"https://maps.googleapis.com/maps/api/js?key=YOUR_MAPS_API_KEY&callback=initMap\">\n" +
			"</script>\n" +
			"</body>\n";


	/**
	 * Last page built by the response callback; onPageStarted reloads it after an Apply Now tap,
	 * so it must hold the current job's page.
	 */
	String html_content ="";
	/**
	 * Hides the action bar, takes the id extra and makes the back button finish the activity.
	 * init_view must run before init_data, because the request callbacks use the refresh layout,
	 * loading indicator and WebView that init_view looks up.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_detail2);
		getSupportActionBar().hide();
		// The id is taken only when the extra is present; otherwise id keeps its empty default.
		if(getIntent()!=null&&getIntent().getExtras().getString("id")!=null){
			id = getIntent().getExtras().getString("id");
		}
		titlebar = findViewById(R.id.titlebar);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		init_view();
		init_data();
	}
	/**
	 * JavaScript must be on for initMap and the Maps loader script to run; MyWebViewClient is
	 * installed so that Apply Now taps can be caught.
	 */
	public void init_view(){
		avi = findViewById(R.id.avi);
		initmycustomerrefresh();
		view_map = findViewById(R.id.map);
		view_map.getSettings().setAllowContentAccess(true);
		view_map.getSettings().setJavaScriptEnabled(true);
		view_map.getSettings().setUseWideViewPort(true);
		view_map.setWebViewClient(new MyWebViewClient());
	}
	/**
	 * Builds the request for the current id and submits it once; the callback stays on
	 * requestJobDetail, so each refresh resubmit goes through it again and rebuilds the page.
	 */
	public void init_data(){
			requestJobDetail = new RequestJobDetail(this);
			requestJobDetail.setUrl("http://mobile.jobboard.example/api/v1/job/"+id);
			requestJobDetail.setCallback(new com.torrilin.job.api.interfaces.Callback() {
					@Override
					public void onResponse(String result) {
						// Both the success and error paths stop the refresh spinner and hide the
						// loading indicator.
						mSwipyRefreshLayout.setRefreshing(false);
						avi.hide();
						Gson gson = new Gson();
						modelJobDetail = gson .fromJson(result, ModelJobDetail.class);
						// Reset so each response, including one after a refresh, builds a fresh
						// page rather than appending to the last one.
						html_content= "";
						// Local copy shadows the field, so the large-screen choice changes only
						// this build's logo style.
						String style_logo  = ActivityDetail.this.style_logo;
						// The screen string resource selects the sizes: on large or xlarge the
						// logo grows to 200px and the map to 480px. head2 is a field, so the
						// taller map height remains for later responses as well.
						if(getResources().getString(R.string.screen).equals("large")||getResources().getString(R.string.screen).equals("xlarge")){
							style_logo  = ActivityDetail.this.style_logo2;
							head2 = map_height2;
						}
						String location = "";
						String location_type = "";
						String type = "";
						// Joins the locations with separators, so A and B become "A, B"; no
						// separator follows the last item, and an empty list gives an empty
						// string.
						StringBuffer buffer = new StringBuffer();
						for(int i=0;i<modelJobDetail.getLocations().size();i++){
							buffer.append(modelJobDetail.getLocations().get(i));
							if(i<modelJobDetail.getLocations().size()-1){
								buffer.append(", ");
							}
						}
						// With locations, location_type reads like "(A, B | T)", using the first
						// type or nothing. With none, both location strings stay empty and the
						// subtitle div is blank.
						if(!StringUtils.isEmpty(buffer.toString())){
							location_type = "("+buffer.toString()+" | "+(modelJobDetail.getTypes().size()>0?modelJobDetail.getTypes().get(0):"")+")";
							location = buffer.toString();
						}
						// Only the first type is shown in the job type row.
						if(modelJobDetail.getTypes().size()>0){
							type = modelJobDetail.getTypes().get(0);
						}

						String summary ="";
						// The summary is filtered markup rather than escaped text, so its
						// formatting tags render; an empty summary leaves an empty div.
						if(!StringUtils.isEmpty(modelJobDetail.getSummary_of_position())){
							summary = htmlMarkup(modelJobDetail.getSummary_of_position());
						}
						 // Header row, then the centred box; head2 is read here, after the
						 // large-screen check above has had its chance to change it.
						 html_content =   head1+head2+head3+view_id_open+htmlText(modelJobDetail.getId_jobs())+view_id_close+view_number_open+htmlText(modelJobDetail.getCount_view())+view_number_close+ div_center;
						// Without a logo URL, the escaped company name is shown as a heading in
						// the centred box instead.
						if(StringUtils.isEmpty(modelJobDetail.getCompany_logo())){
							html_content += "<h1>"+htmlText(modelJobDetail.getCompany_name())+"</h1>";
						}else {
							html_content += logo_open;
						 	// Escaping the URL keeps quotes inside it from ending the src
						 	// attribute early.
						 	html_content += htmlText(modelJobDetail.getCompany_logo()) +style_logo ;
							html_content += logo_end;
						}
						html_content += end_div+
								title_open+ htmlText(modelJobDetail.getTitle()) +title_end+
						        "<div style=\"text-align: center;padding:5px;\">" + htmlText(location_type) +
								"</div>"+
								summary_open+summary+summary_end;
						// Each rich section, with its underlined heading, is added only when its
						// text is non-empty, in the order responsibilities, requirement, how to
						// apply.
						if(!StringUtils.isEmpty(modelJobDetail.getMain_duties())){
							html_content =  html_content+key_responsibilities_open+title_key_responsibilities+
									htmlMarkup(modelJobDetail.getMain_duties())
									+key_responsibilities_close;
						}
						if(!StringUtils.isEmpty(modelJobDetail.getRequirement())){
							html_content =   html_content+requirement_open+title_requirement+
									htmlMarkup(modelJobDetail.getRequirement())+
									requirement_close;
						}
						if(!StringUtils.isEmpty(modelJobDetail.getHow_to_apply())){
							html_content =  html_content+how_to_repply_open+title_how_to_repply+htmlMarkup(modelJobDetail.getHow_to_apply())+how_to_repply_close;
						}
						// Dates, type and location are escaped plain text in the details list; a
						// missing location or type shows as an empty item.
						html_content =   html_content+ post_date_open+htmlText(modelJobDetail.getPost_date())+post_date_close+
							 close_date_open+htmlText(modelJobDetail.getDeadline())+close_date_close+ job_type_open+htmlText(type)+job_type_close+location_open+htmlText(location)+location_close;

						// The coordinates are joined in as their string forms, placed directly in
						// the script after the Apply button.
						html_content = html_content + apply_now+
								map_lat+modelJobDetail.getLatitude()+map_lon+modelJobDetail.getLongitude()+
								map;
						// Clears the previous page before the new one loads: clearView before API
						// 18, and loading a blank page on later versions.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
							view_map.clearView();
						} else {
							view_map.loadUrl("about:blank");
						}
						// The Maps host as base URL gives the page that origin for the Maps
						// script, and makes the relative Apply link resolve to the URL checked in
						// MyWebViewClient.
						view_map.loadDataWithBaseURL("https://maps.googleapis.com",html_content,"text/html", "UTF-8",null);
					}
					@Override
					public void onError(String error) {
						// On error, any page already loaded stays in place and nothing else
						// changes.
						mSwipyRefreshLayout.setRefreshing(false);
						avi.hide();
					}
			});
			requestJobDetail.submit();
	}
	/**
	 * Escapes HTML special characters; String.valueOf turns a null value into the word null, so a
	 * missing field shows that text.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	// The server's rich text keeps its formatting markup; script, handlers and unsafe links are dropped
	private static String htmlMarkup(String value) {
		// Pretty printing is off, so the cleaned markup keeps the source's own line breaks and
		// spacing.
		return Jsoup.clean(value, "", Safelist.relaxed(), new Document.OutputSettings().prettyPrint(false));
	}
	/**
	 * Only pulls in the TOP direction are set up, and only those trigger a reload.
	 */
	public void initmycustomerrefresh(){
		mSwipyRefreshLayout = findViewById(R.id.swiperefreshlayout);
		mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

		mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
					if (direction == SwipyRefreshLayoutDirection.TOP) {
						// After 500 ms the request is resubmitted when a network is available, and
						// its callback stops the spinner. Without a network, the spinner is
						// stopped here and a toast is shown.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (Tools.isNetworkConnected(ActivityDetail.this)) {
									// Null only if a refresh fires before init_data has created
									// the request.
									if (requestJobDetail != null) {
										requestJobDetail.submit();
									}
								} else {
									mSwipyRefreshLayout.setRefreshing(false);
									Toast.makeText(ActivityDetail.this, "No internet connection.", Toast.LENGTH_LONG).show();
								}

							}
						}, 500);
					}
			}
		});
	}
	public void sendEmail(String email) {
		Intent intent = new Intent(Intent.ACTION_SENDTO)
				.setData(new Uri.Builder().scheme("mailto").build())
				.putExtra(Intent.EXTRA_EMAIL, new String[]{email + " <" + email + ">"})
				.putExtra(Intent.EXTRA_SUBJECT, "")
				.putExtra(Intent.EXTRA_TEXT, "");

		// resolveActivity gives the component that would handle the intent, or null when none
		// would.
		ComponentName emailActivity = intent.resolveActivity(getPackageManager());
		ComponentName unhandledConstraint = ComponentName.unflattenFromString("com.android.fallback/.Fallback");

		// Check for both no email client and constraint unhandled
		if (emailActivity == null || emailActivity.equals(unhandledConstraint)) {
			Toast.makeText(this, "Couldn't find an email app and account", Toast.LENGTH_LONG).show();
		} else {
			try {
				// The chooser lets the user pick among the mail apps that can send; the toast
				// below covers a failure to start it.
				startActivity(Intent.createChooser(intent, "Send email with"));
			} catch (ActivityNotFoundException ex) {
				// Couldn't even find the activity to handle choosing
				Toast.makeText(this, "Couldn't find an email app and account", Toast.LENGTH_LONG).show();
			}
		}
     }
	/**
	 * Mostly defers to WebViewClient. It catches the Apply Now URL in onPageStarted and keeps that
	 * URL's HTTP-error and page-finished events from reaching the base handlers.
	 */
	public class MyWebViewClient extends  WebViewClient{

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);

		}

		@Override
		public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
			super.onReceivedClientCertRequest(view, request);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				// Errors while the view is on the clickapply URL stop here and are not passed to
				// the base handler.
				if("https://maps.googleapis.com/clickapply".equals(view.getUrl())){
					return;
				}
			super.onReceivedHttpError(view, request, errorResponse);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		}

		// The "Apply Now" link resolves to this URL; open the mail chooser and reload the page instead
		@Override
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
			if("https://maps.googleapis.com/clickapply".equals(url)){
				// modelJobDetail holds the job from the latest response, so the mail goes to that
				// job's contact address.
				sendEmail(modelJobDetail.getContact_email());
				view.clearHistory();
				// Reloading the stored page with the same base URL restores the job view after
				// navigation started. Clearing history first means the apply URL is not kept as a
				// back entry.
				view.loadDataWithBaseURL("https://maps.googleapis.com",html_content,"text/html", "UTF-8",null);
				return;
			}
			super.onPageStarted(view, url, bitmap);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Page-finished events for the apply URL stop here, since that page is replaced rather
			// than shown.
			if("https://maps.googleapis.com/clickapply".equals(url)){
				return;
			}
			super.onPageFinished(view, url);
		}
	}
}
