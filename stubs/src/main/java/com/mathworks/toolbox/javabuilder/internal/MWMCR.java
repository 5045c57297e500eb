/* Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions in GNU Octave. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A component's runtime: its archive extracted to a folder, whose functions each call runs in a new
 * octave-cli process. Values cross as Octave literals one way and as a text file the other way.
 */
public class MWMCR
{
    /** Runs $CALL and writes its outputs, or the error it raised, to $FILE. */
    private static final String SCRIPT = """
        addpath($DIR);
        f = fopen($FILE, 'w');
        try
          $CALL
          o = {$OUTS};
          for k = 1:numel(o)
            v = o{k};
            if ischar(v)
              fprintf(f, 'c %d\\n', numel(v)); fprintf(f, '%d ', double(v')(:));
            elseif (isnumeric(v) || islogical(v)) && isreal(v) && ismatrix(v)
              fprintf(f, 'n %d %d\\n', rows(v), columns(v)); fprintf(f, '%.17g ', double(v')(:));
            else
              fprintf(f, 'x %s', class(v));
            end
            fprintf(f, '\\n');
          end
        catch e
          fprintf(f, 'e\\n%s', e.message);
        end
        fclose(f);
        """;

    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /** Extracts the component's archive from the options' source to their extract location. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        File directory = options.getExtractLocation().getDirectory(componentId);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(componentName))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory())
                    continue;
                Path file = directory.toPath().resolve(entry.getName());
                Files.createDirectories(file.getParent());
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF archive of " + componentName + " to " + directory + ": " + e);
        }
        return new MWMCR(directory);
    }

    /** The inputs as a list; invoke refuses more than the function takes. */
    public static List<Object> getRhsCompat(Object[] args, MWFunctionSignature signature) throws MWException
    {
        return Arrays.asList(args);
    }

    private static void checkCount(int count, int max, boolean variable, String what, MWFunctionSignature signature)
        throws MWException
    {
        if (count > max && !variable)
            throw new MWException(signature.name + " takes at most " + max + " " + what + ", not " + count);
    }

    /** Calls the function with each argument as a char input and no outputs; it prints what it displays. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    public void dispose()
    {
        // In this stub, disposing only sets a flag that makes later invoke calls throw, and the
        // extracted folder stays on disk, unlike the MATLAB Runtime, where disposing frees the
        // component's native resources.
        fDisposed = true;
    }

    /** Calls the function with the inputs in rhs and as many outputs as lhs holds, which it sets. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        if (fDisposed)
            throw new MWException("The component has been disposed of");
        checkCount(rhs.size(), signature.maxInputs, signature.hasVarargin, "inputs", signature);
        checkCount(lhs.size(), signature.maxOutputs, signature.hasVarargout, "outputs", signature);
        StringJoiner outputs = new StringJoiner(",");
        for (int i = 1; i <= lhs.size(); i++)
            outputs.add("o" + i);
        StringJoiner inputs = new StringJoiner(", ", signature.name + "(", ");");
        for (Object value : rhs)
            inputs.add(toOctave(value));
        Path script = null, results = null;
        try {
            script = Files.createTempFile("mwmcr", ".m");
            results = Files.createTempFile("mwmcr", ".out");
            Files.writeString(script, SCRIPT.replace("$DIR", quote(fDirectory.getPath()))
                .replace("$FILE", quote(results.toString())).replace("$OUTS", outputs.toString())
                .replace("$CALL", (lhs.isEmpty() ? "" : "[" + outputs + "] = ") + inputs));
            // Each call starts a fresh octave-cli process, so persistent or global variables do
            // not carry over from one call to the next, unlike the MATLAB Runtime, where calls on
            // one instance share a session.
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--norc", "--no-history", script.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            octave.getInputStream().transferTo(System.out);
            System.out.flush();
            int status = octave.waitFor();
            if (status != 0)
                throw new MWException("octave-cli exited with status " + status);
            readOutputs(Files.readString(results), lhs);
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run " + signature.name + " in octave-cli: " + e);
        } finally {
            for (Path file : new Path[] {script, results})
                if (file != null)
                    file.toFile().delete();
        }
    }

    private static String quote(String text)
    {
        return "'" + text.replace("'", "''") + "'";
    }

    /** A Number, Boolean, String, double[] or double[][] as an Octave literal. */
    private static String toOctave(Object value) throws MWException
    {
        if (value instanceof Boolean)
            return value.toString();
        if (value instanceof Number)
            return number(((Number) value).doubleValue());
        if (value instanceof String) {
            StringJoiner codes = new StringJoiner(" ", "char([", "])");
            for (byte b : ((String) value).getBytes(StandardCharsets.UTF_8))
                codes.add(Integer.toString(b & 0xff));
            return codes.toString();
        }
        if (value instanceof double[])
            return "[" + row((double[]) value) + "]";
        if (value instanceof double[][]) {
            StringJoiner rows = new StringJoiner("; ", "[", "]");
            for (double[] r : (double[][]) value)
                rows.add(row(r));
            return rows.toString();
        }
        throw new MWException("Unsupported input type: " + (value == null ? "null" : value.getClass().getName()));
    }

    private static String row(double[] values)
    {
        StringJoiner row = new StringJoiner(" ");
        for (double d : values)
            row.add(number(d));
        return row.toString();
    }

    private static String number(double d)
    {
        return Double.isNaN(d) ? "NaN" : Double.isInfinite(d) ? (d > 0 ? "Inf" : "-Inf") : Double.toString(d);
    }

    /** Sets lhs from the results file: Double for 1x1 numeric or logical, double[][] for other ones, String for char. */
    private static void readOutputs(String text, List lhs) throws MWException
    {
        if (text.startsWith("e\n"))
            throw new MWException(text.substring(2));
        Scanner in = new Scanner(text);
        for (int k = 0; k < lhs.size(); k++) {
            String kind = in.next();
            if (kind.equals("c")) {
                byte[] bytes = new byte[in.nextInt()];
                for (int i = 0; i < bytes.length; i++)
                    bytes[i] = (byte) in.nextInt();
                lhs.set(k, new String(bytes, StandardCharsets.UTF_8));
            } else if (kind.equals("n")) {
                double[][] matrix = new double[in.nextInt()][in.nextInt()];
                for (double[] r : matrix)
                    for (int j = 0; j < r.length; j++)
                        r[j] = Double.parseDouble(in.next().replace("Inf", "Infinity"));
                // Outputs come back as a plain Double, double[][] or String rather than as MWArray
                // objects, as the MATLAB Runtime gives them; for example, a 1x1 result becomes a
                // Double, and a 2x3 one becomes a double[2][3].
                lhs.set(k, matrix.length == 1 && matrix[0].length == 1 ? (Object) matrix[0][0] : matrix);
            } else {
                throw new MWException("Unsupported output type: " + in.next());
            }
        }
    }
}
