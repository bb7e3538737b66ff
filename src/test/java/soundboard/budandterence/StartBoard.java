package soundboard.budandterence;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): launches the board under Robolectric as Android launches it, prints
 * the rows of its list and writes screenshots of the first start (drawer open) and of the board to
 * target/. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartBoard extends BoardTestBase {

    @Test
    public void startBoard() throws IOException {
        AppCompatActivity board = start().get();
        for (String title : titles(board)) {
            System.out.println("row: " + title);
        }
        screenshot(board, "target/drawer.png");
        ((DrawerLayout) board.findViewById(R.id.drawer)).closeDrawer(GravityCompat.START, false);
        idle(board);
        screenshot(board, "target/board.png");
    }

    private static void screenshot(AppCompatActivity board, String path) throws IOException {
        View screen = board.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
