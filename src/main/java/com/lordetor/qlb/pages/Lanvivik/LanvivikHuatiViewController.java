package com.lordetor.qlb.pages.Lanvivik;

import androidx.appcompat.app.AppCompatActivity;

public final class LanvivikHuatiViewController extends AppCompatActivity {
}
