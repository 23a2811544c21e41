/*
 * Static helpers that read and write text files, copy files, download URLs with HTTP GET into
 * files, streams or byte buffers, resolve app storage paths, prune old files and report free
 * external space. Most name-based methods resolve names against the shared static PATH, which
 * initSDCardState fills lazily the first time it gets a Context. A Context-taking call must
 * therefore run before methods that take only a name can rely on PATH. Downloads copy the response
 * body in 1024-byte chunks, and the two file downloaders skip the network when the target already
 * exists unless told to refresh. downloadImage and downloadImageToGallery run those downloads on
 * an AsyncTask with up to four attempts, and notify a listener before and after.
 */
package com.melrorel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.CachedResourceEntity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public final class IO {

    /**
     * Base directory for relative file names, shared by all callers; it stays null until
     * initSDCardState or initPATH assigns it.
     */
    public static File PATH;

    /**
     * Stores the external storage state captured by initSDCardState; a non-null value marks PATH
     * as initialized, so callers test this field rather than PATH.
     */
    public static String SD_CARD;

	/**
	 * Read the private app file named filename and return its content as text
	 * @param ctx
	 * @param filename
	 * @throws IOException 
	 */
	public static String readTextFileContent(Context ctx, String filename) throws IOException{
		// Reads from the app's private storage through openFileInput, not from PATH, so it pairs
		// with writeContentToFile.
		FileInputStream input = null;
		BufferedInputStream bufferedInput = null;
    	DataInputStream dataInput = null;
		StringBuilder buffer = new StringBuilder();
		input = ctx.openFileInput(filename);
		bufferedInput =  new BufferedInputStream(input);
		dataInput =  new DataInputStream(bufferedInput);
		BufferedReader reader = new BufferedReader(new InputStreamReader(dataInput));
		
		String strLine = null;
		String separator = System.getProperty("line.separator");
		// While file has content
		// Read line & save to variable
		while ((strLine = reader.readLine()) != null) {
			buffer.append(strLine);
			buffer.append(separator);
		}
		input.close();
		bufferedInput.close();
		dataInput.close();
		
		return buffer.toString();
	}

	/**
	 * Throws FileNotFoundException when the file is missing, before any reading starts.
	 */
	public static String readTextFileContent(File fileInput) throws IOException{
		return readTextFileContent(new FileInputStream(fileInput));
	}
	
	public static String readTextFileContent(InputStream input) throws IOException{
		BufferedInputStream bufferedInput = null;
    	DataInputStream dataInput = null;
		StringBuilder buffer = new StringBuilder();
	
		bufferedInput =  new BufferedInputStream(input);
		dataInput =  new DataInputStream(bufferedInput);
		
		// Reads lines until available() reports no more bytes, appending the separator after each
		// line as the Context variant does.
		String strLine = null;
		String separator = System.getProperty("line.separator");
		// While file has content
		while (dataInput.available() != 0) {
			// Read line & save to variable
			strLine = dataInput.readLine();
			buffer.append(strLine);
			buffer.append(separator);
		}
		// The caller's stream is closed here too, so the caller must not reuse it afterwards.
		input.close();
		bufferedInput.close();
		dataInput.close();
		
		return buffer.toString();
	}
	
	/**
	 * If ctx is null and PATH was never set, File(null, filename) treats filename as a path on its
	 * own.
	 */
	public static boolean deleteFile(Context ctx,String filename) {
		if (SD_CARD == null && ctx != null)
			initSDCardState(ctx);
		return new File(PATH,filename).delete();
	}

    /**
     * Picks the app's external files root, or internal storage when external storage is
     * unavailable; it returns at once if PATH is already set, so it never replaces an existing
     * base.
     */
    private synchronized static void initPATH(Context context){
        if(PATH != null) return;
        PATH = context.getExternalFilesDir(null);
		if (PATH == null){
			PATH = context.getFilesDir();
        }
    }
	
	/**
	 * A non-null dir becomes the parent; otherwise the name goes under PATH, which is initialized
	 * first. Missing parent directories are created along the way.
	 */
	public static File createDir(Context ctx,String name,File dir) {
		File d = null;
		if(dir != null) { 
			d=new File(dir, name); 
		} else {
			if (SD_CARD == null)
				initSDCardState(ctx);	
			d=new File(PATH, name); 
		}
		if(!d.exists()) 
			d.mkdirs();
		return d;
	}

    /**
     * MODE_PRIVATE replaces any existing content of the private file, and the text is written in
     * the default charset.
     */
    public static void writeContentToFile(Context context,String filename,String content) throws IOException{
        FileOutputStream fis = context.openFileOutput(filename, Context.MODE_PRIVATE);
        OutputStreamWriter outputStWr = new OutputStreamWriter(fis);
        outputStWr.write(content);
        outputStWr.flush();
        outputStWr.close();
    }

    /**
     * Download content of urlToDownload and writes on stream
     *
     */
    public static void downloadStreamFromUrl(String urlToDownload,OutputStream stream) throws IOException{
        // The caller owns stream, which is written to but not closed here; getInputStream throws
        // IOException for HTTP error statuses, so nothing is written in that case.
        URL url = new URL(urlToDownload);

        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        InputStream input = connection.getInputStream();

        byte data[] = new byte[1024];
        int count;
        try {
            while ((count = input.read(data)) > 0)
                stream.write(data, 0, count);
        } finally {
            input.close();
            connection.disconnect();
        }

    }

	/**
	 * Download file from url to file; this function waits until download finishes
	 * @param urlToDownload
	 * @param file
	 */
	public static void downloadFileFromUrl(String urlToDownload,File file) throws IOException{
		
		URL url = new URL(urlToDownload);

		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		connection.setRequestMethod("GET");
		connection.connect();
		InputStream input = connection.getInputStream();
		FileOutputStream fileOutput;
		try {

		// The target file is created or truncated only after the connection has produced a stream,
		// so a failed connect leaves an existing file untouched.
		if (input != null) {
			fileOutput = new FileOutputStream(file);

			byte data[] = new byte[1024];
			int count;
		
			try {
				while ((count = input.read(data)) > 0)
					fileOutput.write(data, 0, count);
			} finally {
				fileOutput.close();
			}
		}
		} finally {
			if (input != null)
				input.close();
			connection.disconnect();
		}
			
	}
	
	/**
	 * Returns null instead of throwing. If getFile returns null, the FileInputStream constructor
	 * fails, and the broad catch turns that into null as well.
	 */
	public static InputStream getFileStream(Context ctx,String fileName) {
		try {
			return new FileInputStream(getFile(ctx,fileName));
		} catch (Exception e) {
			Log.e("IO",
					"The file was not found: "+fileName
							+ "; called from: " + ctx.toString());
			return null;
		}
	}

	/**
	 * Returns null when nothing exists at PATH/fileName, so callers must check for null.
	 */
	public static File getFile(Context ctx,String fileName) {
		if (SD_CARD == null)
			initSDCardState(ctx);
		File file = new File(PATH,fileName);
		if (!file.exists())
			return null;
		return file;
	}
	
	/**
	 * Resolves the name like getFile but skips the existence check, for files that are about to be
	 * created.
	 */
	public static File getNewFile(Context ctx,String fileName) {
		if (SD_CARD == null)
			initSDCardState(ctx);
		return new File(PATH,fileName);
	}

	/**
	 * Decode a bitmap from the file at the given path.
	 * 
	 * @return the bitmap, or null if the file could not be opened
	 */
	public static Bitmap getBitmapFromPath(Context ctx,String path) {
		// path is relative to PATH. decodeStream gives null for data it cannot decode, so a null
		// result covers both a missing file and an unreadable image.
		InputStream in;
		in = getFileStream(ctx, path);
		Bitmap image = null;
		if (in != null) {
			image = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return image;

	}
	
	public static boolean isFileExists(String fileName) {
		if (fileName == null)
			return false;
		File file = new File(PATH, fileName);
		// Falls back to treating fileName as a path on its own. This variant does not initialize
		// PATH; if PATH is null, both checks look at the same file.
		if (!file.exists()) {
			file = new File(fileName);
			return file.exists();
		}
		return true;
	}

	/**
	 * Same lookup as the single-argument version, but it initializes PATH first.
	 */
	public static boolean isFileExists(Context context,String fileName) {
		if (fileName == null)
			return false;
		if (SD_CARD == null)
			initSDCardState(context);
		File file = new File(PATH, fileName);
		if (!file.exists()) {
			file = new File(fileName);
			return file.exists();
		}
		return true;
	}
	
	/**
	 * Create a drawable from the file at the given path.
	 * 
	 * @return the drawable
	 */
	public static BitmapDrawable getDrawableBitmapFromPath(Context ctx,
			String path) {
		// Get Bitmap from file by given path
		return new BitmapDrawable(path);
	}


	/**
	 * Delete file
	 * @param context
	 * @param path
	 * @return true if file is deleted and false otherwise;
	 */
	public static boolean deleteFileFromPath(Context context, String path){
		// getFile already returns null for a missing file, so false means either no file or a
		// failed delete.
		File file = getFile(context, path);
		if(file!=null && file.exists()){
			return file.delete();
		}
		return  false;
	}
	
	public static String getFileName(String url){
		String fileUrl;
		try {
			fileUrl = new URL(url).getPath();
			fileUrl=fileUrl.replaceAll("[/\\'\";:%?&=]", "_");
		} catch (MalformedURLException e) {
			fileUrl = url.replaceAll("[/\\'\";:%?&=]", "_");
		}
		return fileUrl;
		
	}
	
	/**
	 * Overwrites destFile and copies in 4096-byte blocks; it returns false if the copy or either
	 * close fails.
	 */
	public static boolean copyFiles (File srcFile, File destFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(destFile);
			// Transfer bytes from in to out
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return true;

	}

	/**
	 * Download resource
	 * @param rPath - path to resource
	 * @return boolean indicating if op is ok
	 */
	public static boolean downloadFile(Context context,String rPath,String rDirectory,boolean update) {
		// The target is PATH/rDirectory/getFileName(rPath). An existing file with update false
		// counts as success without any network access.
		boolean result = false;
		try {
			String fileName = IO.getFileName(rPath);
			File path = createDir(context,rDirectory,null);
			File file = new File(path, fileName);
			// do some caching to avoid duplicated downloads
			if (file.exists() && !update) {
				return true;
			}
			try {
				downloadFileFromUrl(rPath, file);
			} catch (IOException e) {
				// Deleting the partial file before rethrowing means a later call won't treat a
				// truncated download as cached.
				file.delete();
				throw e;
			}
			result = true;

		} catch (MalformedURLException e) {
			Log.e("IODOWNLOAD", "Error", e);

		} catch (FileNotFoundException e) {
			Log.e("IODOWNLOAD", "Error at downloading/saving resource",
					e);
			return false;

		} catch (IOException e) {
			Log.e("IODOWNLOAD", "Error at downloading/saving resource",
					e);
		} catch (NullPointerException e) {
			Log.e("IODOWNLOAD", "Error at downloading/saving resource",
					e);
		} catch (Exception e) {
			Log.e("IODOWNLOAD", "Unknown Error", e);
		}
		return result;
	}

	/**
	 * The base is the app-specific DCIM directory; if that is null, createDir falls back to PATH.
	 * Returns the cached or newly downloaded file, or null on failure.
	 */
	public static File downloadFileToGallery(Context context, String url, boolean force) {
		boolean result = false;
		File file = null;
		try {
			File path = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
			String fileName = getFileName(url);
			path = createDir(context, "TB_" + Config.wsCompanion, path);
			file = new File(path, fileName);
			// do some caching to avoid duplicated downloads
			if (file.exists() && !force) {
				return file;
			}
			downloadFileFromUrl(url, file);
			result = true;

		} catch (MalformedURLException e) {
			Log.e("IO", "Error", e);

		} catch (FileNotFoundException e) {
			Log.e("IO", "Error at downloading/saving resource",
					e);

		} catch (IOException e) {
			Log.e("IO", "Error at downloading/saving resource",
					e);
		} catch (NullPointerException e) {
			Log.e("IO", "Error at downloading/saving resource",
					e);
		} catch (Exception e) {
			Log.e("IO", "Unknown Error", e);
		}

		return result ? file : null;
	}

	/**
	 * Appends the response body to baos. Bytes read before a failure stay there, so a false result
	 * can still leave partial data in the buffer.
	 */
	public static boolean downloadBuffer(Context context, String rPath,
			ByteArrayOutputStream baos, boolean update) {
		boolean result = false;
		URL url;
		try {
			url = new URL(rPath);
			HttpURLConnection connection;

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			InputStream input;
			input = connection.getInputStream();
			byte data[] = new byte[1024];

			int count;

			try {
				while ((count = input.read(data)) > 0)
					baos.write(data, 0, count);
			} finally {
				input.close();
				connection.disconnect();
			}

			result = true;

		} catch (MalformedURLException e) {
			Log.e("IO", e.getMessage());

		} catch (FileNotFoundException e) {
			Log.e("IO", "Error at downloading/saving resource", e);

		} catch (IOException e) {
			Log.e("IO", "Error at downloading/saving resource", e);
		} catch (NullPointerException e) {
			Log.e("IO", "Error at downloading/saving resource", e);
		}
		return result;
	}

	/**
	 * Synchronized and re-checked inside, so concurrent first callers build PATH only once; a null
	 * context leaves everything unset.
	 */
	private synchronized static void initSDCardState(Context context) {
		if (SD_CARD == null && context != null) {
            final String SD = Environment.getExternalStorageState();
            PATH = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (PATH == null)
                initPATH(context);
			// Each createDir call receives the current PATH as parent, appending
			// Android/data/<package>/files below the Pictures or fallback directory. Because the
			// parent is non-null, createDir never re-enters this method.
			PATH = createDir(context, "Android", PATH);
			PATH = createDir(context, "data", PATH);
			PATH = createDir(context, context.getPackageName(), PATH);
			PATH = createDir(context, "files", PATH);
			// Set last, so other callers keep seeing null until the whole directory chain exists.
			SD_CARD = SD;
		}

	}
	
	/**
	 * initPATH serves as a fallback when PATH is still unset after the first step.
	 */
	public static  String getPath(Context context){
		if (SD_CARD == null){
			initSDCardState(context);
        }
		if (PATH == null){
			initPATH(context);
        }
        return PATH.getPath();
	}
	
	/**
	 * The cutoff is now minus elapsedTime minutes. For example, 60 at 12:00 deletes files last
	 * modified before 11:00. A path under PATH that is not a directory does nothing.
	 */
	public static void deleteOlderFile(String path, int elapsedTime) {
		Log.i("Delete on path",path);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, -elapsedTime);
		File file = new File(PATH,path);
		if(file.isDirectory())
			deleteOlderFile(file,calendar.getTime().getTime());
	}
	
	/**
	 * Here elapsedTime is the cutoff timestamp in epoch milliseconds, not a duration.
	 * Subdirectories are searched recursively and only plain files are deleted.
	 */
	private static void deleteOlderFile(File directory,long elapsedTime) {
		if(!directory.isDirectory())
			return;
		File[] files = directory.listFiles();
		for (File file : files) {
			if(file.isDirectory()){
				deleteOlderFile(file, elapsedTime);
				continue;
			}
			if(file.lastModified() < elapsedTime){
				if(file.delete())
					Log.i("Delete file",file.getAbsolutePath());
				else
					Log.i("Error delete file",file.getAbsolutePath());
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static int externalFreeSpaceSize() {
		StatFs stats = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Available blocks times block size, divided by 1048576, gives whole MiB. For example,
		// 1000 blocks of 4096 bytes is 4,096,000 bytes, about 3.9, returned as 3. This measures
		// the external storage root, not PATH.
		double sdFreeMB = ((double) stats.getAvailableBlocks() * (double) stats
				.getBlockSize()) / 1048576;

		return (int) sdFreeMB;
	}

	/**
	 * onStartDownloading runs on the UI thread before the background work, and onImageDownloaded
	 * runs after it, whether or not the download succeeded.
	 */
	public interface ImageDownloadedListener {
		void onStartDownloading();

		void onImageDownloaded();
	}

	/**
	 * onImageDownloaded receives null when every attempt failed.
	 */
	public interface ImageDownloadedToGalleryListener {
		void onStartDownloading();

		void onImageDownloaded(File file);
	}

	/**
	 * Load remote image, then call imageDownloaded method from listener when finish.
	 * @param context application context.
	 * @param image URL of the image.
	 * @param directory local directory to store the image in.
	 * @param listener Listener to notify when image is downloaded.
	 */
	public static void downloadImage(final Context context,final String image,
			final String directory, final ImageDownloadedListener listener) {
		// Bundles the URL and target directory into a CachedResourceEntity for the overload below.
		downloadImage(context, new CachedResourceEntity(image,directory), listener);
	}
	public static void downloadImage(final Context context, final CachedResourceEntity image,
			final ImageDownloadedListener listener) {
		new AsyncTask<CachedResourceEntity, Void, Void>() {
			@Override
			protected Void doInBackground(CachedResourceEntity... params) {
				boolean downloaded;
				// Up to four attempts. downloadFile reports an already cached file as success, so
				// an existing image ends the loop on the first pass.
				for (int i = 0; i < 4; i++) {
					try {
						downloaded = false;
						try {
							downloaded = downloadFile(context,
									image.getUrl(), image.getLocalDirectory(), false);
						} catch (Exception e) {
							e.printStackTrace();
						}finally {
						if (downloaded)
							return null;
						}
					} catch (Exception e) {
						break;
					}
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				if (listener != null)
					listener.onStartDownloading();
			}

			@Override
			protected void onPostExecute(Void result) {
				if (listener != null)
					listener.onImageDownloaded();
			}

		}.execute();
	}

	public static void downloadImageToGallery(final Context context, final String image,
											  final ImageDownloadedToGalleryListener listener) {
		// The file field is written in doInBackground and read in onPostExecute, which AsyncTask
		// runs on the main thread after the background work. With force set to true, each attempt
		// downloads again.
		new AsyncTask<CachedResourceEntity, Void, Void>() {
			private File file;
			@Override
			protected Void doInBackground(CachedResourceEntity... params) {
				boolean downloaded;
				for (int i = 0; i < 4; i++) {
					try {
						downloaded = false;
						try {
							file = downloadFileToGallery(context,
									image,true);
							downloaded = file != null;
						} catch (Exception e) {
							e.printStackTrace();
						}finally {
							if (downloaded)
								return null;
						}
					} catch (Exception e) {
						break;
					}
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				if (listener != null)
					listener.onStartDownloading();
			}

			@Override
			protected void onPostExecute(Void result) {
				if (listener != null)
					listener.onImageDownloaded(file);
			}

		}.execute();
	}
}
