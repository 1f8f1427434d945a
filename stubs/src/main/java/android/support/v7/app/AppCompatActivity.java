/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: an empty
 * subclass of the served support-v4 FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty; unlike appcompat, needs no Theme.AppCompat theme.
 */
public class AppCompatActivity extends FragmentActivity {
}
