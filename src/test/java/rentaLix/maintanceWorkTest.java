/*
 * Drives the maintanceWork component through its public entry points: main, the three
 * constructors, the three rentaLix call forms, dispose and disposeAllInstances, and an RMI proxy.
 * The int-first form passes the number of outputs wanted and then the inputs. The array and list
 * forms take their output count from the size of the container, which the call fills. The expected
 * values fit one pattern: output 1 is the sum of every input element, output 2 is the last input
 * times that sum, and output 3 is the text "total=" plus the sum.
 */
package rentaLix;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The component's jobs, run on the stand-in runtime with the function in src/test/matlab. */
public class maintanceWorkTest
{
    /**
     * Its elements add up to 10, so a call with scalar s and MATRIX expects a total of s + 10.
     */
    private static final double[][] MATRIX = {{1, 2}, {3, 4}};

    @Test public void mainPrintsWhatTheFunctionComputedAndPrintsFailures()
    {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is captured as well, so the assertions see everything main prints
        // whichever stream it uses.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            // The char arguments "2" and "5" give total=7, so the function accepts numbers written
            // as text.
            maintanceWork.main(new String[] {"2", "5"});
            maintanceWork.main(new String[] {"1", "2", "3", "4", "5", "6", "7", "8"});
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(printed.toString(), printed.toString().contains("total=7"));
        assertTrue(printed.toString(), printed.toString().contains("MWException"));
    }

    @Test public void constructorsTakeTheArchiveFromClassPathFolderOrOptions() throws Exception
    {
        Path folder = Files.createTempDirectory("rentaLix");
        // The new temp folder has no rentaLix.ctf yet, so the folder constructor must fail and
        // name the full path it looked for.
        MWException missing = assertThrows(MWException.class, () -> new maintanceWork(folder.toString()));
        assertTrue(missing.getMessage(), missing.getMessage().contains(folder.resolve("rentaLix.ctf").toString()));
        try (InputStream ctf = RentaLixMCRFactory.class.getResourceAsStream("rentaLix.ctf")) {
            Files.copy(ctf, folder.resolve("rentaLix.ctf"));
        }
        MWComponentOptions options = new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE);
        for (maintanceWork comp : new maintanceWork[] {
                 new maintanceWork(), new maintanceWork(folder.toString()), new maintanceWork(options)}) {
            // The arguments are one output and inputs 1 and 2, so the total is 3; a 1x1 result
            // comes back as a Double.
            assertEquals(3.0, comp.rentaLix(1, 1, 2)[0]);
            comp.dispose();
        }
        // This checks that building a component from the options leaves the caller's options
        // without a CTF source.
        assertNull(options.getCtfSource());
    }

    @Test public void rentaLixReturnsOutputsInEachForm() throws Exception
    {
        maintanceWork comp = new maintanceWork();
        try {
            Object[] results = comp.rentaLix(3, 2, MATRIX);
            // 12 is the 2 input plus the 10 from MATRIX.
            assertEquals(12.0, results[0]);
            assertArrayEquals(new double[][] {{12, 24}, {36, 48}}, (double[][]) results[1]);
            assertEquals("total=12", results[2]);

            Object[] lhs = new Object[2];
            // With two slots, two outputs are requested; true counts as 1, so the total is 1 + 1 +
            // 2 = 4.
            comp.rentaLix(lhs, new Object[] {true, new double[] {1, 2}});
            assertEquals(4.0, lhs[0]);
            assertArrayEquals(new double[][] {{4, 8}}, (double[][]) lhs[1]);

            // Arrays.asList over a three-element array gives a fixed-size list of nulls whose set
            // calls work, so three outputs are requested.
            List<Object> list = Arrays.asList(new Object[3]);
            // The string "1.5" is read as 1.5, giving a total of 1.5 + 10 = 11.5.
            comp.rentaLix(list, Arrays.asList("1.5", MATRIX));
            assertEquals(11.5, list.get(0));
            assertArrayEquals(new double[][] {{11.5, 23}, {34.5, 46}}, (double[][]) list.get(1));
            assertEquals("total=11.5", list.get(2));
        } finally {
            comp.dispose();
        }
    }

    @Test public void tooManyInputsOrAMatlabErrorGiveMWException() throws Exception
    {
        maintanceWork comp = new maintanceWork();
        try {
            // The count 1 is followed by eight inputs, which the component rejects as too many.
            assertThrows(MWException.class, () -> comp.rentaLix(1, 1, 2, 3, 4, 5, 6, 7, 8));
            MWException error = assertThrows(MWException.class, () -> comp.rentaLix(1, 1, "x"));
            assertTrue(error.getMessage(), error.getMessage().contains("input 2 is not a number"));
        } finally {
            comp.dispose();
        }
    }

    @Test public void disposedInstancesRefuseCalls() throws Exception
    {
        maintanceWork one = new maintanceWork(), two = new maintanceWork(), three = new maintanceWork();
        one.dispose();
        assertThrows(MWException.class, () -> one.rentaLix(1, 1));
        // This disposes the two instances that are still live, so both later calls must fail.
        maintanceWork.disposeAllInstances();
        assertThrows(MWException.class, () -> two.rentaLix(1, 1));
        assertThrows(MWException.class, () -> three.rentaLix(1, 1));
    }

    /** Does the part of the runtime's remoting: exports a proxy that forwards to a maintanceWork. */
    @Test public void rentaLixOverRmi() throws Exception
    {
        // Exported stubs carry this host name, so the client connects locally.
        System.setProperty("java.rmi.server.hostname", "localhost");
        maintanceWork comp = new maintanceWork();
        maintanceWorkRemote server = (maintanceWorkRemote) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {maintanceWorkRemote.class}, (proxy, method, args) -> {
                try {
                    // This finds the same-named method with the same parameter types on
                    // maintanceWork and calls it on comp.
                    return maintanceWork.class.getMethod(method.getName(), method.getParameterTypes()).invoke(comp, args);
                } catch (InvocationTargetException e) {
                    // Rethrowing the cause makes the client receive the MWException itself rather
                    // than a wrapper.
                    throw e.getCause();
                }
            });
        // Port 0 exports on an anonymous port, and the returned stub is the client.
        maintanceWorkRemote client = (maintanceWorkRemote) UnicastRemoteObject.exportObject(server, 0);
        try {
            assertEquals(9.0, client.rentaLix(1, 4, 5)[0]);
            // dispose travels over RMI to comp, so the direct call after it must fail.
            client.dispose();
            assertThrows(MWException.class, () -> comp.rentaLix(1, 1));
        } finally {
            // Passing true unexports the object even if a call is still in progress.
            UnicastRemoteObject.unexportObject(server, true);
        }
    }
}
