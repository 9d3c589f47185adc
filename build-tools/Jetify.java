import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Converts an AAR built on the old support library to androidx with the jetifier's default mapping.
 * Run: java -cp <jetifier-processor and its dependencies> Jetify.java <in.aar> <out.aar>
 */
public class Jetify {
    public static void main(String[] a) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), true, false);
    }
}
