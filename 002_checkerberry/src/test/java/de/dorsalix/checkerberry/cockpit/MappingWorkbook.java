/*
 * Builds the input files for the converter tests. write uses Apache POI to create an .xls workbook
 * with sheets named Tags and Attributes. text writes a UTF-8 file after creating any missing
 * parent folders. read loads a file as UTF-8 and turns \r\n into \n, so the expected text compares
 * the same on every platform.
 */
package de.dorsalix.checkerberry.cockpit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/** Test helper: writes mapping .xls files and text files. */
public final class MappingWorkbook {

    private MappingWorkbook() {
    }

    /** Sheets Tags and Attributes, each below a header row; null leaves a cell out. */
    public static File write(File file, String[][] tags, String[][] attributes) throws IOException {
        Workbook workbook = new HSSFWorkbook();
        fill(workbook.createSheet("Tags"), tags);
        fill(workbook.createSheet("Attributes"), attributes);
        OutputStream out = new FileOutputStream(file);
        try {
            workbook.write(out);
        } finally {
            out.close();
        }
        return file;
    }

    private static void fill(Sheet sheet, String[][] rows) {
        // Row 0 holds the header, so data row i goes to sheet row i + 1. A row array shorter than
        // others just has no trailing cells.
        sheet.createRow(0).createCell(0).setCellValue("header");
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i + 1);
            for (int j = 0; j < rows[i].length; j++) {
                // A null entry creates no cell at all, unlike an empty string, which creates a
                // cell holding empty text.
                if (rows[i][j] != null) {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
        }
    }

    public static File text(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Line ends are normalized so the tests' \n literals match files written with either line
     * separator.
     */
    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n");
    }
}
