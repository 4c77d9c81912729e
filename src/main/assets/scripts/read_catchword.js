/*
 * Page side of DocDetailActivity. Injected after jQuery on every page load. The page holds pairs of
 * p.english (id = digest of the line) and p.china (its translation). Calls go to the Java bridge
 * window.readBrowserApi.
 */
(function ($) {
	if (window.catchWord) {
		return;
	}

	/* The p.english a node belongs to: its own paragraph, or for a p.china the p.english before it. */
	function englishOf(node) {
		while (node && node.nodeType !== 1) {
			node = node.parentNode;
		}
		var p = $(node).closest('p');
		if (p.hasClass('china')) {
			p = p.prev('p.english');
		}
		return p.hasClass('english') ? p : null;
	}

	function escapeHtml(text) {
		return text.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
	}

	/* Wraps each English word of a line in span.w, so a tap on a word finds it. */
	function wrapWords(p) {
		var parts = $(p).text().split(/([A-Za-z][A-Za-z'\u2019-]*)/);
		var html = '';
		for (var i = 0; i < parts.length; i++) {
			html += (i % 2 === 1) ? '<span class="w">' + escapeHtml(parts[i]) + '</span>' : escapeHtml(parts[i]);
		}
		$(p).html(html);
	}

	window.catchWord = {
		/* x and y are CSS pixels inside the visible page. */
		markSentence: function (x, y) {
			var p = englishOf(document.elementFromPoint(x, y));
			if (!p) {
				return;
			}
			$('p.english').removeClass('markline');
			p.addClass('markline');
			var index = $('p.english').index(p[0]);
			var rect = p[0].getBoundingClientRect();
			window.readBrowserApi.translateLine(p.attr('id') + '#' + p.text(), String(index),
					String(rect.top / window.innerHeight), '0');
		},

		hideResult: function () {
			$('p.english').removeClass('markline');
		}
	};

	$('p.english').each(function () {
		wrapWords(this);
	});

	$(document).delegate('p.english span.w', 'click', function () {
		window.readBrowserApi.showTranslate($(this).text(), '', '', '');
	});

	$(document).delegate('p.china', 'click', function () {
		var p = englishOf(this);
		if (p) {
			window.readBrowserApi.play(p.text(), p.attr('id'));
		}
	});
})(jQuery);
