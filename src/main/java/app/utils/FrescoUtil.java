/*
 * Displays images in a SimpleDraweeView through Fresco, preferring copies already saved by
 * ImageSaver and saving newly fetched bitmaps for later use. loadImage first looks for a saved
 * original, then for a saved thumbnail, and otherwise fetches the original with the thumbnail URI
 * as Fresco's low-res request; loadOrignalImage is the shared fetch step. MyControllerListener
 * forwards events to the caller's listener and writes bitmap copies to ImageSaver.SAVE_DIR on the
 * shared cached thread pool. parse and encode turn raw strings into Uris, percent-encoding spaces
 * and other characters outside the URL set.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and the thread pool is the only state they share.
 */
public class FrescoUtil {

    /**
     * Created on first use by initThreadPool and reused for every background save afterwards; a
     * cached pool starts threads as tasks arrive and reuses idle ones.
     */
    private static ExecutorService mThreadPoolExecutor;

    private static ExecutorService initThreadPool() {
        if (mThreadPoolExecutor == null) {
            mThreadPoolExecutor = Executors.newCachedThreadPool();
        }

        return mThreadPoolExecutor;
    }


    /**
     * Returns the shared executor, creating it on the first call; MyControllerListener submits its
     * bitmap writes here so disk work stays off the UI thread that runs controller callbacks.
     */
    public static ExecutorService threadPoolExecutor() {

        return initThreadPool();
    }


    private static void prefetch(String url) {
        prefetch(Uri.parse(url));
    }

    /**
     * Fetches the encoded image into Fresco's disk cache only, without decoding it; the caller
     * context is null and the returned DataSource is dropped, so success or failure goes
     * unobserved.
     */
    private static void prefetch(Uri url) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url).build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.prefetchToDiskCache(imageRequest, null);
    }

    private static void prefetchBitmapMemory(String url) {
        prefetchBitmapMemory(Uri.parse(url));
    }

    /**
     * Same as prefetch, but fills the decoded bitmap memory cache, so a later display can skip
     * decoding.
     */
    private static void prefetchBitmapMemory(Uri url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url).build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.prefetchToBitmapCache(imageRequest, null);
    }


    /**
     * Both strings go through parse so spaces and other characters are encoded before the local
     * lookups; no listener is attached on this path.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, String mThumburi, boolean isLoadThumb) {
        loadImage(simpleDraweeView, parse(url), parse(mThumburi), isLoadThumb);
    }

    private static void loadImage(SimpleDraweeView simpleDraweeView, Uri url, Uri mThumburi, boolean isLoadThumb) {
        loadImage(simpleDraweeView, url, mThumburi, null, isLoadThumb);

    }

    /**
     * Returns the saved copy whose name is the one StringUtils.getName takes from the URI path, or
     * null when the URI is null or ImageSaver has no existing file of that name. Only the name is
     * compared, so two URLs ending in the same file name map to one saved file.
     */
    private static File isImageDownloaded(Context context, Uri loadUri) {
        File file = null;
        if (loadUri != null) {

            String filename = StringUtils.getName(loadUri.getPath());

            file = new ImageSaver(context).getFile(filename);
            // An existing file is returned as is; a missing one is reported as null.
            if (file != null && file.exists()) {

            } else {
                file = null;
            }

        }
        return file;
    }

    /**
     * Builds the encoded cache key of a plain request for the URI, checks Fresco's main disk cache
     * first and then the small-image cache, and returns the backing file, or null when neither
     * holds the key or the URI is null.
     */
    private static File getCachedImageOnDisk(Uri loadUri) {
        File localFile = null;
        if (loadUri != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(loadUri), null);

            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // The cast expects the disk cache to hand back a file-backed resource.
                localFile = ((FileBinaryResource) resource).getFile();

            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                localFile = ((FileBinaryResource) resource).getFile();

            }
        }


        return localFile;

    }


    /**
     * Same as the other String overload, with draweeControllerListener receiving the events that
     * the listeners below forward.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, String mThumburi, BaseControllerListener<ImageInfo> draweeControllerListener, boolean isLoadThumb) {
        loadImage(simpleDraweeView, parse(url), parse(mThumburi), draweeControllerListener, isLoadThumb);
    }


    /**
     * Takes one of three paths: a saved original is shown directly; a saved thumbnail is shown
     * first and the original is fetched once it is set or fails; otherwise the original is fetched
     * right away. simpleDraweeView must be non-null, since its context is read first.
     */
    public static void loadImage(final SimpleDraweeView simpleDraweeView,final Uri mOriginalUri, final Uri mThumburi,final BaseControllerListener<ImageInfo> draweeControllerListener, final boolean isLoadThumb) {

        File getOrignalLocalFile = isImageDownloaded(simpleDraweeView.getContext(), mOriginalUri);
        if (getOrignalLocalFile != null) {
            String mOriginalPath = getOrignalLocalFile.getAbsolutePath();
            if (mOriginalPath != null) {
                if (!mOriginalPath.startsWith("file://")) {
                    mOriginalPath = "file://" + mOriginalPath;
                }
            }
            // Stays null when the thumbnail is not saved, and a null thumb path makes
            // MyControllerListener skip intermediate saves.
            String mThumb = null;

            File getThumbLocalFile = isImageDownloaded(simpleDraweeView.getContext(), mThumburi);
            if (getThumbLocalFile != null) {
                mThumb = getThumbLocalFile.getAbsolutePath();
                if (mThumb != null) {
                    if (!mThumb.startsWith("file://")) {
                        mThumb = "file://" + mThumb;
                    }
                }
            }

            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(parse(mOriginalPath))
                    .build();



            // setOldController lets Fresco reuse the view's current controller where it can, and
            // auto-play starts animated images once they are set.
            PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true);



            PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder1 =  mPipelineDraweeControllerBuilder.setControllerListener(new MyControllerListener(simpleDraweeView.getContext(),mOriginalPath,mThumb,draweeControllerListener));


            DraweeController controller = mPipelineDraweeControllerBuilder1.build();
            simpleDraweeView.setController(controller);
        } else {
            File getThumbLocalFile = isImageDownloaded(simpleDraweeView.getContext(), mThumburi);
            if (getThumbLocalFile != null) {
                String mThumbPath1 = getThumbLocalFile.getAbsolutePath();
                if (mThumbPath1 != null) {
                    if (!mThumbPath1.startsWith("file://")) {
                        mThumbPath1 = "file://" + mThumbPath1;
                    }
                }
                // Shows the local thumbnail on its own; the original is requested later by the
                // callbacks below, not by this request.
                final ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(parse(mThumbPath1))
                        .build();

                PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true);



                // MyThumbControllerListener calls this anonymous listener on final set and on
                // failure. The caller's listener therefore gets onFinalImageSet once for the
                // thumbnail and again for the original, while a thumbnail failure is not passed on
                // and only starts the original fetch.
                PipelineDraweeControllerBuilder newDraweeControllerBuilder =  mPipelineDraweeControllerBuilder.setControllerListener(new MyThumbControllerListener(simpleDraweeView.getContext(),mThumbPath1, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);

                        if(draweeControllerListener!=null){
                            draweeControllerListener.onFinalImageSet(id, imageInfo, animatable);
                        }

                        // Once the local thumbnail is shown, load the original image.
                        loadOrignalImage(simpleDraweeView,mOriginalUri,mThumburi,draweeControllerListener,isLoadThumb);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);

                        // The local thumbnail could not be shown, so load the original image.
                        loadOrignalImage(simpleDraweeView,mOriginalUri,mThumburi,draweeControllerListener,isLoadThumb);
                    }

                }));

                DraweeController controller = newDraweeControllerBuilder.build();
                simpleDraweeView.setController(controller);
            }else {
                // Nothing is saved locally, so the original is fetched at once, with the thumbnail
                // URI, if any, as its low-res request.
                loadOrignalImage(simpleDraweeView,mOriginalUri,mThumburi,draweeControllerListener,isLoadThumb);

            }

        }


    }

    /**
     * Forwards the final image and failures. Nothing is saved.
     */
    static class MyThumbControllerListener extends BaseControllerListener<ImageInfo> {
        Context context;
        BaseControllerListener<ImageInfo> draweeControllerListener;

        String mThumbPath = "";

        public MyThumbControllerListener(final Context context, final String mThumbPath, BaseControllerListener<ImageInfo> draweeControllerListener) {
            this.context = context;
            this.mThumbPath = mThumbPath;
            this.draweeControllerListener = draweeControllerListener;
        }

        @Override
        public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
            if(draweeControllerListener!=null){
                draweeControllerListener.onFinalImageSet(id, imageInfo, animatable);
            }

        }

        @Override
        public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {


            // Intermediate images are neither forwarded nor saved here.
            super.onIntermediateImageSet(id, imageInfo);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if(draweeControllerListener!=null){
                draweeControllerListener.onFailure(id, throwable);
            }
        }
    }



        /**
         * Fetches the original through the full pipeline: FULL_FETCH permits network loads,
         * progressive rendering shows partial JPEG scans as they arrive, and local thumbnail
         * previews allow an embedded thumbnail of a local file to show first. mOriginalUri must be
         * non-null, since its path is passed to the listener.
         */
        private static void loadOrignalImage(SimpleDraweeView simpleDraweeView, Uri mOriginalUri, final Uri mThumburi, final BaseControllerListener<ImageInfo> draweeControllerListener, boolean isLoadThumb) {
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(mOriginalUri)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            final ImageRequest low;
            // The thumbnail becomes Fresco's low-res request, shown until the original arrives;
            // with no thumbnail only the original is requested.
            if (mThumburi != null) {
                low = ImageRequest.fromUri(mThumburi);
            } else {
                low = null;
            }



        // Left empty when there is no thumbnail, which turns off intermediate saves in
        // MyControllerListener; otherwise it holds the thumbnail's path, whose file name the saved
        // copy takes.
        String mThumbPath = "";

            if(mThumburi!=null){
                mThumbPath = mThumburi.getPath();
        }

            // Retaining the image on failure keeps whatever was shown last, such as the low-res
            // thumbnail, on screen when the original fails.
            PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request)
                    .setRetainImageOnFailure(true);

        // getPath drops the scheme, so this path never starts with file: and a fetched final
        // bitmap is saved under its file name.
        PipelineDraweeControllerBuilder newDraweeControllerBuilder1 = newDraweeControllerBuilder.setControllerListener(new MyControllerListener(simpleDraweeView.getContext(),mOriginalUri.getPath(),mThumbPath,draweeControllerListener));


        if (low != null) {
                newDraweeControllerBuilder1.setLowResImageRequest(low);
            }
            DraweeController controller = newDraweeControllerBuilder1.build();
            simpleDraweeView.setController(controller);

    }

    /**
     * Passes the final image to the caller, then saves it in the background under the file name of
     * mPath. Full-quality intermediate images, such as the low-res request's result, are saved
     * under the thumbnail's name. Paths starting with "file:" are not saved.
     */
    protected static class MyControllerListener extends BaseControllerListener<ImageInfo> {
        String mPath = "";
        Context context;
        BaseControllerListener<ImageInfo> draweeControllerListener;


        /**
         * Empty or null turns off saving of intermediate images.
         */
        String mThumbPath = "";

        public MyControllerListener(final Context context, final String mPath, final String mThumbPath, BaseControllerListener<ImageInfo> draweeControllerListener) {
            this.mPath = mPath;
            this.context = context;
            this.mThumbPath = mThumbPath;
            this.draweeControllerListener = draweeControllerListener;
        }

        @Override
        public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
            if(draweeControllerListener!=null){
                draweeControllerListener.onFinalImageSet(id, imageInfo, animatable);
            }


            // A null path skips saving, though the caller has already been notified above.
            if (mPath != null) {
                if (!mPath.startsWith("file:") && imageInfo instanceof CloseableBitmap) {

                    final String filename = StringUtils.getName(mPath);
                    // Copied here because the pipeline may recycle its bitmap while the save runs.
                    final Bitmap bitmap = ((CloseableBitmap) imageInfo).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
                    threadPoolExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            // The copy is of a static bitmap image.
                            new ImageSaver(context).setFileName(filename)
                                    .setDirectoryName(ImageSaver.SAVE_DIR).
                                    save(bitmap);
                        }
                    });

                }

            }
        }

        @Override
        public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);

            // Partial progressive scans of the original report lower quality and are skipped, so
            // only complete images are written.
            if (!TextUtils.isEmpty(mThumbPath) && imageInfo.getQualityInfo().isOfFullQuality()) {
                if (!mThumbPath.startsWith("file:") && imageInfo instanceof CloseableBitmap) {

                    final String filename = StringUtils.getName(mThumbPath);
                    final Bitmap bitmap = ((CloseableBitmap) imageInfo).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
                    threadPoolExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            new ImageSaver(context).setFileName(filename)
                                    .setDirectoryName(ImageSaver.SAVE_DIR).
                                    save(bitmap);
                        }
                    });

                }

            }
        }

        /**
         * Failures are only forwarded; nothing is saved.
         */
        @Override
        public void onFailure(String id, Throwable throwable) {
            if(draweeControllerListener!=null){
                draweeControllerListener.onFailure(id, throwable);
            }
        }
    }

    /**
     * Returns encode's result, falling back to a plain Uri.parse when encode throws, for example
     * from StringUtils or the Uri rebuild.
     */
    public static Uri parse(String url) {
        Uri uri = null;
        try {
            uri = encode(url);
        } catch (Exception e) {
            uri = Uri.parse(url);
        }

        return uri;
    }


    /**
     * Encodes spaces in the file name as %20 and, from Honeycomb on, rebuilds the whole URI
     * through Uri.Builder when it holds any character outside the allowed set. If the name cannot
     * be taken, fileName stays empty and only the base path is used.
     */
    public static Uri encode(@NonNull String mUriStr) {
        String fileName = "";
        try {
            fileName = StringUtils.getName(mUriStr).replaceAll(" ", "%20");
        } catch (Exception e) {

        }

String uriString = StringUtils.getBasePath(mUriStr)+fileName;

        Uri output = null;



        if (!TextUtils.isEmpty(uriString)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                output = Uri.parse(uriString);
            } else {
                // Unreserved and reserved URL characters plus %XX escapes; a space or a lone %
                // falls outside this set.
                String allowedUrlCharacters = "([A-Za-z0-9_.~:/?\\#\\[\\]@!$&'()*+,;=-]|%[0-9a-fA-F]{2})+";

                Pattern allowedUrlCharacters2 = Pattern.compile(allowedUrlCharacters);
                Matcher matcher = allowedUrlCharacters2.matcher(uriString);

                String result;
                if (matcher.find()) {
                    // matches single substring, matched part:
                    result = matcher.group();

                }else {
                    result = null;
                }


                if (!TextUtils.isEmpty(result) && uriString.length() != result.length()) {
                    Uri uri = Uri.parse(uriString);
                    Uri.Builder uriBuilder = new Uri.Builder()
                            .scheme(uri.getScheme())
                            .authority(uri.getAuthority());

                    // getPathSegments decodes each segment and appendPath encodes it again, so the
                    // segment a b becomes a%20b.
                    for (String path : uri.getPathSegments()) {
                        uriBuilder.appendPath(path);
                    }

                    // Each key keeps only its first value, and the fragment is not copied into the
                    // rebuilt URI.
                    for (String key : uri.getQueryParameterNames()) {
                        uriBuilder.appendQueryParameter(key, uri.getQueryParameter(key));
                    }

                    uri = uriBuilder.build();
                    output = uri;
                } else {
                    output = Uri.parse(uriString);
                }
            }

        } else {
            // An empty string is parsed as is.
            output = Uri.parse(uriString);
        }
        return output;
    }
}
