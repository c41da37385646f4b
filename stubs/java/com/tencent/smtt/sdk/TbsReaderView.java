/* Stand-in for Tencent X5 / TBS (com.tencent.smtt), which no registry serves: a document reader view.
 * This plain FrameLayout shows the file's name and, for a text file, its text; other documents (pdf, doc, ...)
 * are named but not rendered. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /** 与 TBS 文档阅读器支持的类型一致 */
    private static final List<String> SUPPORTED = Arrays.asList(
            "doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub");
    private static final List<String> TEXT_TYPES = Arrays.asList("txt", "text", "log", "csv", "json", "xml");
    /** 文本最多读取的字节数 */
    private static final int MAX_TEXT_BYTES = 512 * 1024;

    private final ReaderCallback callback;
    private final TextView nameView;
    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, pad, 0, 0);
        column.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 判断能否打开该扩展名的文件 */
    public boolean preOpen(String fileType, boolean isLoadFromNet) {
        return !TextUtils.isEmpty(fileType) && SUPPORTED.contains(fileType.toLowerCase(Locale.US));
    }

    /** bundle 中 "filePath" 为要显示的文件；"tempPath" 为临时目录（此处不用） */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        if (TextUtils.isEmpty(path)) {
            nameView.setText("");
            textView.setText("未指定文件");
            return;
        }
        File file = new File(path);
        nameView.setText(file.getName());
        if (!file.isFile()) {
            textView.setText("文件不存在");
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        if (TEXT_TYPES.contains(ext)) {
            try {
                textView.setText(readText(file));
            } catch (IOException e) {
                textView.setText("无法读取文件：" + e.getMessage());
            }
        } else {
            textView.setText("此类文件（" + ext + "）无法在此预览，大小 " + file.length() + " 字节");
        }
    }

    public void onStop() {
        nameView.setText("");
        textView.setText("");
    }

    /** 先按 UTF-8 解码，不合法时按 GBK（中文文本常见编码）；截断处可能切开一个字符，最多去掉末尾 3 字节再试 */
    private static String decode(byte[] bytes, boolean truncated) {
        for (int cut = 0; cut <= (truncated ? 3 : 0) && cut < bytes.length; cut++) {
            try {
                return Charset.forName("UTF-8").newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes, 0, bytes.length - cut)).toString();
            } catch (CharacterCodingException e) {
                // 再试
            }
        }
        return new String(bytes, Charset.forName("GBK"));
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while (out.size() < MAX_TEXT_BYTES && (n = in.read(buf, 0, Math.min(buf.length, MAX_TEXT_BYTES - out.size()))) != -1) {
                out.write(buf, 0, n);
            }
            boolean truncated = file.length() > MAX_TEXT_BYTES;
            String text = decode(out.toByteArray(), truncated);
            if (truncated) {
                text += "\n……";
            }
            return text;
        } finally {
            in.close();
        }
    }
}
