/*
 * Resolves and creates the directories that cache and private data live in, and adds small file
 * helpers on top of them. Each directory sits under the internal cache dir, under getBestCacheDir,
 * or under the private dir from Context.getDir, with a name from StringDecoder or StringDecoder2.
 * Most getters create their directory, while getPrivateSubDir, getPrivateFile, getPrivateBaseDir
 * and getDataFile only build paths. Keys become file names through hashKey.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class FileCache
{
	private static final String TAG = StringDecoder2.decode(new byte[] {}, 33);

	/**
	 * Sits under the internal cache dir of GDTADManager's app context; the File is returned
	 * whether or not mkdirs succeeded, so callers cannot assume it exists.
	 */
	public static File getCacheDirK()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext()
				.getCacheDir(),
				StringDecoder2.decode(new byte[] {}, 162));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getCacheDirL()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext()
				.getCacheDir(),
				StringDecoder.decode(new byte[] {}, 83));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}
	
	public static File getCacheSubDir(Context context)
	{
		File extCacheFile = context.getApplicationContext().getCacheDir();
		File dir = new File(extCacheFile,
				StringDecoder.decode(new byte[] {}, 100));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * Parent of getSubDirM, getSubDirN, getMainDir and getNetworkDir, so all of them move to
	 * internal storage whenever getBestCacheDir falls back.
	 */
	public static File getRootDir ()
	{
		File dir = new File(getBestCacheDir(), 
				StringDecoder.decode(new byte[] {}, 106));
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
	
	public static File getSubDirM()
	{
		File rootFile = getRootDir();
		if(rootFile == null)
			return null;
		File subFile = new File(rootFile, StringDecoder.decode(new byte[] {}, 181));
		if(!subFile.exists()) subFile.mkdirs();
		return subFile;
	}

	public static File getSubDirN()
	{
		File rootFile = getRootDir();
		if(rootFile == null)
			return null;
		File subFile = new File(rootFile, StringDecoder.decode(new byte[] {}, 62));
		if(!subFile.exists()) subFile.mkdirs();
		return subFile;
	}
	
	public static File getMainDir ()
	{
		File rootFile = getRootDir();
		if(rootFile == null)
			return null;
		File mainFile = new File(rootFile, StringDecoder2.decode(new byte[] {}, 140));
		if(!mainFile.exists())
			mainFile.mkdirs();
		return mainFile;
	}
	
	public static File getNetworkDir()
	{
		File rootFile = getRootDir();
		if(rootFile == null)
			return null;
		File mainFile = new File(rootFile, StringDecoder.decode(new byte[] {}, 152));
		if(!mainFile.exists())
			mainFile.mkdirs();
		return mainFile;
	}

	public static File getAppCacheDir()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext()
				.getCacheDir(),
				StringDecoder.decode(new byte[] {}, 175));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	// 优先使用外部缓存目录,不存在时使用内部缓存目录
	public static File getBestCacheDir()
	{
		File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
		File internalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
		File bestDir;
		// getExternalCacheDir returns null when shared storage is unavailable; no directory is
		// created here.
		if (externalCacheDir == null)
			bestDir = internalCacheDir;
		else
			bestDir = externalCacheDir;

		return bestDir;

	}

	public static File getTempDir(Context context)
	{
		File tmpFile = new File(
				context.getApplicationContext().getCacheDir(),
				StringDecoder2.decode(new byte[] {}, 59));
		if (!tmpFile.exists())
		{
			tmpFile.mkdirs();
		}
		return tmpFile;
	}

	/**
	 * Looks up a cached entry for key, which must exist both as the bare hashed name and with the
	 * decoded suffix in getSubDirM. On a hit both files get the current time as last-modified and
	 * the bare file is returned; a suffix file without its bare partner is deleted; any other
	 * miss, an empty hash, or an exception yields null.
	 */
	public static File findValidCache(String key)
	{
		try
		{
			File dir = getSubDirM();
			if (dir == null)
			{
				return null;
			}
			String hashedName = hashKey(key);
			if (TextUtils.isEmpty(hashedName))
			{
				return null;
			}
			File dataFile = new File(dir,
					hashedName + StringDecoder.decode(new byte[] {}, 174));
			File catheFile = new File(dir, hashedName);
			if (dataFile.exists())
			{
				if (catheFile.exists())
				{
					catheFile.setLastModified(System.currentTimeMillis());
					dataFile.setLastModified(System.currentTimeMillis());
					
					Logger.log(TAG,
							StringDecoder2.decode(new byte[] {}, 5), new Object[] { catheFile.getName() });
					return catheFile;
				}
				else
				{
					dataFile.delete();
				}
			}
		}
		catch (Exception e)
		{
			Logger.log(TAG,
					StringDecoder.decode(new byte[] {}, 36), e);
		}
		return null;
	}

	/**
	 * Deletes depth-first so each directory is empty before its own delete call, since File.delete
	 * does not remove non-empty directories; null or non-directory arguments are ignored.
	 */
	public static void deleteRecursively(File dir)
	{
		if ((dir != null) && dir.isDirectory())
		{
			for (File child : dir.listFiles())
			{
				if (child.isDirectory())
				{
					deleteRecursively(child);
				}
				else
				{
					child.delete();
				}
			}
			dir.delete();
		}
	}

	public static String hashKey(String key)
	{
		return Md5Util.encode(key);
	}

	public static File getDataDir()
	{
		File dataDir = new File(getPrivateRootDir(),
				StringDecoder2.decode(new byte[] {}, 166));
		if (!dataDir.exists())
		{
			dataDir.mkdirs();
		}
		return dataDir;
	}

	/**
	 * Only builds the path in getDataDir; the file itself is not created, and null comes back when
	 * the hash is empty.
	 */
	public static File getHashedFile(String key)
	{
		File dataDir = getDataDir();
		if (dataDir != null)
		{
			String hashedName = hashKey(key);
			if (!TextUtils.isEmpty(hashedName))
			{
				return new File(dataDir, hashedName);
			}
		}
		return null;
	}

	/**
	 * Returns a File under getMainDir even if it does not exist yet, refreshing last-modified only
	 * for existing files; an empty name, a missing main dir or any exception gives null.
	 */
	public static File getNamedFile(String fileName)
	{
		File result = null;
		try
		{
			File mainDir = getMainDir();
			if (!TextUtils.isEmpty(fileName) && mainDir != null && mainDir.exists())
			{
				File file = new File(mainDir, fileName);
				if (file.exists())
				{
					file.setLastModified(System.currentTimeMillis());
				}
				result = file;
			}
		}
		catch (Exception e)
		{
			Logger.log(TAG,
					StringDecoder2.decode(new byte[] {}, 189), e);
		}
		return result;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the directory lives in app-private storage; the path is
	 * rewrapped in a new File and mkdirs is called every time.
	 */
	public static File getPrivateDir()
	{
		File privateDir = new File(
				GDTADManager
						.getInstance()
						.getAppContext()
						.getDir(StringDecoder2.decode(new byte[] {}, 194),
								0).getAbsolutePath());
		privateDir.mkdirs();
		return privateDir;
	}

	public static File getPrivateSubDir(String subDir)
	{
		File privateSubDir = new File(getPrivateRootDir().getAbsolutePath()
				+ File.separator + subDir);
		return privateSubDir;
	}

	/**
	 * Treats fileName as a directory under the private root and returns the decoded-name file
	 * inside it, so fileName x gives privateRoot/x/name; nothing is created.
	 */
	public static File getPrivateFile(String fileName)
	{
		File file = new File(getPrivateSubDir(fileName).getAbsolutePath()
				+ File.separator
				+ StringDecoder.decode(new byte[] {}, 173));
		return file;
	}

	/**
	 * Overwrites the file with str encoded in Constants.CHARSET; a null file or empty string
	 * writes nothing, and IOExceptions are swallowed.
	 */
	public static void writeString(File file, String str)
	{
		if (file != null && !TextUtils.isEmpty(str))
		{
			try
			{
				FileOutputStream out = new FileOutputStream(file);
				out.write(str.getBytes(com.qq.e.comm.plugin.constant.Constants.CHARSET));
				out.flush();
				out.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes with
	 * Constants.CHARSET; returns null for a null or missing file or on IOException.
	 */
	public static String readString(File file)
	{
		FileInputStream in = null;
		String result = null;
		if (file != null && file.exists())
		{
			try
			{
				in = new FileInputStream(file);
				byte[] buf = new byte[in.available()];
				in.read(buf);
				result = new String(buf, com.qq.e.comm.plugin.constant.Constants.CHARSET);
			}
			catch (IOException e)
			{

			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sums file lengths recursively; a null or non-directory argument gives 0. A 100-byte file
	 * plus a subdirectory holding a 50-byte file totals 150.
	 */
	public static long getDirSize(File dir)
	{
		long result = 0;
		if (dir != null && dir.isDirectory())
		{
			for (File child : dir.listFiles())
			{
				if (child.isDirectory())
				{
					result += getDirSize(child);
				}
				else
				{
					result += child.length();
				}
			}
		}
		return result;
	}

	/**
	 * Appends fileName to the path of getPrivateBaseDir, since a File's string form is its path;
	 * neither is created.
	 */
	public static File getDataFile(String fileName)
	{
		return new File(getPrivateBaseDir() + File.separator + fileName);
	}

	public static File getPrivateBaseDir()
	{
		File privateBaseDirFile = new File(getPrivateRootDir()
				.getAbsolutePath()
				+ File.separator
				+ StringDecoder2.decode(new byte[] {}, 27));
		return privateBaseDirFile;
	}

	/**
	 * Context.getDir creates the directory if needed; it is the base for getDataDir,
	 * getPrivateSubDir and getPrivateBaseDir.
	 */
	public static File getPrivateRootDir()
	{
		File rootFile = GDTADManager.getInstance().getAppContext()
				.getDir(StringDecoder2.decode(new byte[] {}, 213), 0);
		return rootFile;
	}

	public static File getStaticDir()
	{
		File privateStaticDirFile = new File(
				GDTADManager.getInstance().getAppContext().getCacheDir(),
				StringDecoder.decode(new byte[] {}, 65));
		if (!privateStaticDirFile.exists())
		{
			privateStaticDirFile.mkdirs();
		}
		return privateStaticDirFile;
	}
}
