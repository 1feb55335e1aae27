/*
 * Local file helpers for creating and writing files together with their parent folders, deleting
 * recursively, unpacking an uploaded zip, walking directory trees and downloading a URL to disk.
 * The three-argument getAllFiles splits an unpacked package into JSON files and material files
 * found under any folder named fileList. IO failures become unchecked exceptions, except in
 * unzipFile, which reports them through Return, and in exportCommmon, which logs them and returns
 * false.
 */
package com.jalnerix.base.utils;

import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.pojo.Message;
import com.evvivex.utils.FileUtils;
import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * 本地文件的创建、写入、删除、解压与遍历
 */
public class FilesUtil {

	/**
	 * 创建空文件，上级目录不存在时一并创建；文件已存在时不做处理
	 */
	public static boolean createFile(String path) {
		File file = new File(path);
		try {
			// The mkdirs result is ignored, so if the parent still cannot be made, createNewFile
			// throws and this becomes an IllegalStateException. The method returns false when the
			// file already exists.
			file.getAbsoluteFile().getParentFile().mkdirs();
			return file.createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException("创建文件失败：" + path, e);
		}
	}

	/**
	 * 以UTF-8写入文本，append为true时追加到文件末尾，否则覆盖；上级目录不存在时一并创建
	 */
	public static void writeToFile(String path, String text, boolean append) {
		try {
			new File(path).getAbsoluteFile().getParentFile().mkdirs();
			// CREATE with APPEND adds to the end of the file, while CREATE with TRUNCATE_EXISTING
			// empties an existing file first, so append=false replaces its content.
			Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.WRITE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("写入文件失败：" + path, e);
		}
	}

	/**
	 * 删除文件，或删除目录及其下所有内容
	 */
	public static boolean delFile(String path) {
		return delFile(new File(path));
	}

	private static boolean delFile(File file) {
		// listFiles is null for a plain file or a missing path, which ends the recursion. Children
		// are removed first because a folder that still has content cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Failures on children are not reported on their own and show only as a false
				// result for the parent.
				delFile(child);
			}
		}
		return file.delete();
	}

	/**
	 * 将上传的压缩包解压到目标目录
	 */
	public static Return unzipFile(MultipartFile zipFile, String destDir) {
		Return msg = new Return();
		if (zipFile == null || zipFile.isEmpty()) {
			return msg.setFailMsg("上传文件为空");
		}
		String fileName = zipFile.getOriginalFilename();
		// Only the extension of the original name is checked, ignoring case, so A.ZIP passes.
		if (fileName == null || !fileName.toLowerCase().endsWith(".zip")) {
			return msg.setFailMsg(new Message("6030004", "只能上传扩展名为[.zip]的文件"));
		}
		try (InputStream in = zipFile.getInputStream()) {
			FileUtils.unzip(in, destDir);
		} catch (IOException e) {
			// On an IO error msg is still returned, but now marked as failed with the error text.
			msg.setFailMsg("解压失败：" + e.getMessage());
		}
		return msg;
	}

	/**
	 * 递归取出目录下的所有文件
	 */
	public static void getAllFiles(File dir, List<File> files) {
		File[] children = dir.listFiles();
		// null means dir is not a readable directory, and nothing is added then.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				getAllFiles(child, files);
			} else {
				files.add(child);
			}
		}
	}

	/**
	 * 递归取出导出包里的文件：fileList目录下的素材文件放入files，其余的.json文件放入jsonFiles
	 */
	public static void getAllFiles(File dir, List<File> jsonFiles, List<File> files) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Everything under a fileList folder, at any depth, goes into files whatever its
				// extension; elsewhere only .json files are kept and the rest are ignored.
				if ("fileList".equals(child.getName())) {
					getAllFiles(child, files);
				} else {
					getAllFiles(child, jsonFiles, files);
				}
			} else if (child.getName().endsWith(".json")) {
				jsonFiles.add(child);
			}
		}
	}

	/**
	 * 下载baseUrl+objectPath到本地文件localPath；下载失败时记录日志并返回false
	 */
	public static boolean exportCommmon(String baseUrl, String objectPath, String localPath) {
		File file = new File(localPath);
		// Parent folders are made first so that the copy can create the file.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (InputStream in = new URL(baseUrl + objectPath).openStream()) {
			// REPLACE_EXISTING overwrites an earlier download at the same path.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			// A malformed URL is also an IOException, so it too is logged and turned into false.
			Ulog.warn("下载文件失败：" + baseUrl + objectPath + "，" + e.getMessage());
			return false;
		}
	}
}
