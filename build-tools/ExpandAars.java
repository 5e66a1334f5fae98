import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: expands the classes.jar (and libs/*.jar) of every AAR in a folder into a classes folder,
 * since Maven puts no AAR on the class path. Arguments: pairs of (folder of .aar files, target folder).
 */
public class ExpandAars {

	public static void main(String[] args) throws IOException {
		for (int i = 0; i + 1 < args.length; i += 2) {
			Path aars = Paths.get(args[i]);
			Path out = Paths.get(args[i + 1]);
			Files.createDirectories(out);
			if (!Files.isDirectory(aars)) {
				continue;
			}
			try (DirectoryStream<Path> files = Files.newDirectoryStream(aars, "*.aar")) {
				for (Path aar : files) {
					expand(aar, out);
				}
			}
		}
	}

	private static void expand(Path aar, Path out) throws IOException {
		try (ZipFile zip = new ZipFile(aar.toFile())) {
			for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
				String name = entry.getName();
				if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
					try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
						copyClasses(jar, out);
					}
				}
			}
		}
	}

	private static void copyClasses(ZipInputStream jar, Path out) throws IOException {
		for (ZipEntry entry; (entry = jar.getNextEntry()) != null;) {
			if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
				continue;
			}
			Path target = out.resolve(entry.getName());
			Files.createDirectories(target.getParent());
			Files.copy((InputStream) jar, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
